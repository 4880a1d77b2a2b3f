/*
 * Carries injected-trigger block positions from server to client as a record of two flags and a
 * position list, encoded by STREAM_CODEC. The static factories build the three shapes the server
 * sends: a full snapshot, a single addition and a single removal, and none of them sets both
 * flags. On arrival, handle defers the update to ClientInjectedTriggers.apply on the client's main
 * thread.
 */
package com.example.eventmaker.network;

import com.example.eventmaker.client.ClientInjectedTriggers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client sync for {@link com.example.eventmaker.trigger.InjectedTriggerStore}.
 */
public record InjectedTriggerUpdatePayload(boolean fullSync, boolean remove, List<BlockPos> positions)
        implements CustomPacketPayload {

    public static final Type<InjectedTriggerUpdatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("eventmaker", "injected_trigger_update"));

    /**
     * Wire order is fullSync, then remove, then the positions as a size-prefixed collection.
     * Decoding rebuilds the list as an ArrayList and passes all three to the canonical
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InjectedTriggerUpdatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, InjectedTriggerUpdatePayload::fullSync,
                    ByteBufCodecs.BOOL, InjectedTriggerUpdatePayload::remove,
                    ByteBufCodecs.collection(ArrayList::new, BlockPos.STREAM_CODEC), InjectedTriggerUpdatePayload::positions,
                    InjectedTriggerUpdatePayload::new);

    public static InjectedTriggerUpdatePayload fullSync(Collection<BlockPos> all) {
        // List.copyOf snapshots the caller's collection, so later edits to the store's key set do
        // not change a payload that is already built.
        return new InjectedTriggerUpdatePayload(true, false, List.copyOf(all));
    }

    public static InjectedTriggerUpdatePayload add(BlockPos pos) {
        // immutable() keeps a mutable position that the caller reuses from changing the queued
        // payload.
        return new InjectedTriggerUpdatePayload(false, false, List.of(pos.immutable()));
    }

    public static InjectedTriggerUpdatePayload remove(BlockPos pos) {
        return new InjectedTriggerUpdatePayload(false, true, List.of(pos.immutable()));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(InjectedTriggerUpdatePayload payload, IPayloadContext context) {
        // enqueueWork moves the client-side apply off the network thread.
        context.enqueueWork(() -> ClientInjectedTriggers.apply(payload));
    }
}
