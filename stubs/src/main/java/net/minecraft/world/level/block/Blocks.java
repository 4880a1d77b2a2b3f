// Stand-in: Minecraft's Blocks.
package net.minecraft.world.level.block;

/**
 * Defines only AIR, unlike Minecraft.
 */
public final class Blocks {
    public static final Block AIR = new Block(Block.Properties.of());

    private Blocks() {}
}
