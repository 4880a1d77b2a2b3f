/*
 * Client-to-server request that writes a trigger id onto the sender's event wand. The handler runs
 * on the server thread. It ignores senders that are not server players or not in creative mode,
 * takes the wand from the main hand and then the off hand, stores the id on that stack and records
 * the stored value in TriggerIdMemory.
 */
package com.example.eventmaker.network;

import com.example.eventmaker.item.EventWandItem;
import com.example.eventmaker.trigger.TriggerIdMemory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetWandTriggerIdPayload(String triggerId) implements CustomPacketPayload {
    public static final Type<SetWandTriggerIdPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("eventmaker", "set_wand_trigger_id")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SetWandTriggerIdPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetWandTriggerIdPayload::triggerId,
            SetWandTriggerIdPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetWandTriggerIdPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The context player is only used once it is confirmed to be a ServerPlayer.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // Players who are not in creative mode cannot retag a wand, even if they hold one.
            if (!player.isCreative()) {
                return;
            }

            ItemStack stack = findWand(player);
            if (stack.isEmpty()) {
                return;
            }

            EventWandItem.setTriggerId(stack, payload.triggerId());
            // The id is read back from the stack rather than the payload, so TriggerIdMemory
            // records whatever form setTriggerId actually stored.
            TriggerIdMemory.remember(player, EventWandItem.getTriggerId(stack));
        });
    }

    /**
     * The main hand wins when both hands hold a wand. ItemStack.EMPTY means neither hand does, and
     * the handler then does nothing.
     */
    private static ItemStack findWand(ServerPlayer player) {
        ItemStack main = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (main.getItem() instanceof EventWandItem) {
            return main;
        }

        ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
        if (off.getItem() instanceof EventWandItem) {
            return off;
        }

        return ItemStack.EMPTY;
    }
}
