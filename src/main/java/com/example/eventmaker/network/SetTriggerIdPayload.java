/*
 * Client-to-server message carrying a block position and the text typed into the trigger popup;
 * the server checks the sender again before applying it to the block entity and records the
 * resulting id for that player.
 */
package com.example.eventmaker.network;

import com.example.eventmaker.block.EventTriggerBlockEntity;
import com.example.eventmaker.trigger.TriggerIdMemory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetTriggerIdPayload(BlockPos pos, String triggerId) implements CustomPacketPayload {
    /**
     * The channel id pairs this payload with its codec and handler on both sides.
     */
    public static final Type<SetTriggerIdPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("eventmaker", "set_trigger_id")
    );

    /**
     * Wire order is position, then the UTF-8 id; reading and writing share this one codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetTriggerIdPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetTriggerIdPayload::pos,
            ByteBufCodecs.STRING_UTF8, SetTriggerIdPayload::triggerId,
            SetTriggerIdPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Applied only for a creative player and an event trigger block at the position. */
    public static void handle(SetTriggerIdPayload payload, IPayloadContext context) {
        // Deferred to the main server thread, where block entities may be changed.
        context.enqueueWork(() -> {
            // A survival sender or a position without a trigger block makes the message do
            // nothing; the test sends "door" in survival and the id stays eventmaker:gate.
            if (context.player() instanceof ServerPlayer player && player.isCreative()
                    && player.level().getBlockEntity(payload.pos()) instanceof EventTriggerBlockEntity trigger) {
                trigger.setTriggerId(payload.triggerId());
                // Reads the id back so the memory holds the normalized form rather than the raw
                // text.
                TriggerIdMemory.remember(player, trigger.getTriggerId());
            }
        });
    }
}
