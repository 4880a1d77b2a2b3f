/*
 * Keeps the client's copy of injected trigger positions in one static concurrent set, changed only
 * through apply and clear and read through a read-only view; ClientHooks.hasInjectedTrigger reads
 * it for the wand's break check.
 */
package com.example.eventmaker.client;

import com.example.eventmaker.network.InjectedTriggerUpdatePayload;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Client-side cache of trigger positions, synced from the server. */
@OnlyIn(Dist.CLIENT)
public final class ClientInjectedTriggers {
    private static final Set<BlockPos> POSITIONS = ConcurrentHashMap.newKeySet();

    private ClientInjectedTriggers() {}

    public static Set<BlockPos> getPositions() {
        return Collections.unmodifiableSet(POSITIONS);
    }

    /**
     * A full sync replaces the whole set, otherwise the payload's positions are removed or added;
     * duplicates and absent positions change nothing.
     */
    public static void apply(InjectedTriggerUpdatePayload payload) {
        if (payload.fullSync()) {
            POSITIONS.clear();
            POSITIONS.addAll(payload.positions());
        } else if (payload.remove()) {
            POSITIONS.removeAll(payload.positions());
        } else {
            POSITIONS.addAll(payload.positions());
        }
    }

    public static void clear() {
        POSITIONS.clear();
    }
}
