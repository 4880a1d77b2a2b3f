// Stand-in: Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Player {
    /**
     * Minecraft's LocalPlayer has no such field; in this stub, creative mode, sneaking and held
     * items are read from this server player.
     */
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID(), serverPlayer.getName().getString());
        this.serverPlayer = serverPlayer;
    }

    @Override public boolean isCreative() { return serverPlayer.isCreative(); }
    @Override public boolean isShiftKeyDown() { return serverPlayer.isShiftKeyDown(); }
    @Override public ItemStack getItemInHand(InteractionHand hand) { return serverPlayer.getItemInHand(hand); }
}
