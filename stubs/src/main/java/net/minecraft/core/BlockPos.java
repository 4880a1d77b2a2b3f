// Stand-in: Minecraft's BlockPos.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
    /**
     * This stub writes three ints, unlike Minecraft, which packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, pos) -> buf.writeInt(pos.getX).writeInt(pos.getY).writeInt(pos.getZ),
            buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos immutable() { return this; }
    @Override public String toString() { return getX + " " + getY + " " + getZ; }
}
