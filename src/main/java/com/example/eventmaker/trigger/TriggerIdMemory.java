/*
 * Each remember call overwrites that player's entry, and nothing here removes entries; the
 * concurrent map accepts calls from several threads.
 */
package com.example.eventmaker.trigger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** The last trigger id each player assigned, by UUID. */
public final class TriggerIdMemory {
    private static final Map<UUID, String> LAST_IDS = new ConcurrentHashMap<>();

    private TriggerIdMemory() {
    }

    public static void remember(ServerPlayer player, String triggerId) {
        LAST_IDS.put(player.getUUID(), triggerId);
    }
}
