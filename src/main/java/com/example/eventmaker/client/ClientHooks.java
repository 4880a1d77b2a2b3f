package com.example.eventmaker.client;

import com.example.eventmaker.client.screen.TriggerIdScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Client-only helpers for opening screens and querying synced trigger state. */
@OnlyIn(Dist.CLIENT)
public final class ClientHooks {

    private ClientHooks() {}

    public static void openTriggerIdScreen(BlockPos pos, String currentId) {
        Minecraft.getInstance().setScreen(new TriggerIdScreen(pos, currentId));
    }

    /** Opens the id popup for the item held in the player's hand (wand target mode). */
    public static void openWandTriggerIdScreen(String currentId) {
        Minecraft.getInstance().setScreen(TriggerIdScreen.forWand(currentId));
    }

    /**
     * Reads the client cache, so the answer is only as current as the last sync from the server; a
     * position that has not arrived yet reads as false.
     */
    public static boolean hasInjectedTrigger(BlockPos pos) {
        return ClientInjectedTriggers.getPositions().contains(pos);
    }
}
