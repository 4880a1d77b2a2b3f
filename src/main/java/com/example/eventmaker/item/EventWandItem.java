/*
 * Stores a trigger id in an item stack's custom data and lets a creative player apply it. A
 * shift-use, in the air or on a block, opens the wand-mode id popup on the client with the stored
 * id. A plain use on a block does its work on the server: it writes the stored id into an event
 * trigger block entity, or else into the level's InjectedTriggerStore at that position, then
 * records it with TriggerIdMemory and shows an action-bar message. canAttackBlock stops creative
 * players from breaking positions that hold an injected trigger.
 */
package com.example.eventmaker.item;

import com.example.eventmaker.block.EventTriggerBlockEntity;
import com.example.eventmaker.client.ClientHooks;
import com.example.eventmaker.registry.ModBlocks;
import com.example.eventmaker.trigger.InjectedTriggerStore;
import com.example.eventmaker.trigger.TriggerHandler;
import com.example.eventmaker.trigger.TriggerIdMemory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Creative-mode tool used to assign trigger ids to blocks: shift-right-click to type an
 * id in a popup, and right-click a block to assign the carried id. The id travels in the
 * stack's custom data like a name tag.
 */
public class EventWandItem extends Item {
    private static final String TAG_TRIGGER_ID = "TriggerId";

    public EventWandItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns an empty string when the stack has no custom data component.
     */
    public static String getTriggerId(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return "";
        String id = data.copyTag().getString(TAG_TRIGGER_ID);
        return id == null ? "" : id;
    }

    public static void setTriggerId(ItemStack stack, String rawId) {
        // The id is normalised first, and a blank result removes the stored key instead of saving
        // an empty id.
        String id = TriggerHandler.normalizeId(rawId);
        if (id.isBlank()) {
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            if (data == null) return;
            CompoundTag tag = data.copyTag();
            tag.remove(TAG_TRIGGER_ID);
            // When the id was the only key, the whole component is dropped, so a cleared wand
            // carries no leftover empty custom data.
            if (tag.isEmpty()) {
                stack.remove(DataComponents.CUSTOM_DATA);
            } else {
                stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            }
            return;
        }
        // update starts from CustomData.EMPTY when the stack has none, then writes a copied tag
        // with the id added, so other keys already in the custom data are kept.
        stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, data -> {
            CompoundTag tag = data.copyTag();
            tag.putString(TAG_TRIGGER_ID, id);
            return CustomData.of(tag);
        });
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // In creative, blocks carrying an injected trigger cannot be broken with the wand.
        if (!player.isCreative()) return true;
        // The client answers from the synced ClientInjectedTriggers set and the server from the
        // level's store; a false result blocks the attack on that block.
        if (level.isClientSide) {
            return !ClientHooks.hasInjectedTrigger(pos);
        }
        // A server-side level that is not a ServerLevel is never blocked.
        return !(level instanceof ServerLevel serverLevel
                && InjectedTriggerStore.get(serverLevel).has(pos));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isCreative()) {
            return InteractionResultHolder.pass(stack);
        }
        if (player.isShiftKeyDown()) {
            if (level.isClientSide) {
                ClientHooks.openWandTriggerIdScreen(getTriggerId(stack));
            }
            // The use counts as handled on both sides, while only the client opens the screen.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        // A plain use in the air does nothing; assigning needs a clicked block and goes through
        // useOn.
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null || !player.isCreative()) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        if (player.isShiftKeyDown()) {
            if (level.isClientSide) {
                ClientHooks.openWandTriggerIdScreen(getTriggerId(stack));
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // The client reports success without changing anything; the server does the assignment
        // below.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        String id = getTriggerId(stack);
        // With no id on the wand, the player gets a message and nothing is assigned.
        if (id.isBlank()) {
            player.displayClientMessage(Component.translatable("message.eventmaker.wand.no_id"), true);
            return InteractionResult.FAIL;
        }
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.FAIL;
        }
        BlockState state = level.getBlockState(context.getClickedPos());
        // For an actual event trigger block, the memory and the message use trigger.getTriggerId()
        // read back after setting, that is, the value the block entity kept rather than the raw
        // stack id.
        if (state.is(ModBlocks.EVENT_TRIGGER.get())) {
            BlockEntity blockEntity = level.getBlockEntity(context.getClickedPos());
            if (blockEntity instanceof EventTriggerBlockEntity trigger) {
                trigger.setTriggerId(id);
                TriggerIdMemory.remember(serverPlayer, trigger.getTriggerId());
                player.displayClientMessage(Component.translatable("message.eventmaker.wand.assigned", trigger.getTriggerId()), true);
                return InteractionResult.SUCCESS;
            }
        }
        // Any other block, or an event trigger block without the expected block entity, gets an
        // injected trigger entry at the clicked position instead.
        InjectedTriggerStore.get(serverLevel).set(serverLevel, context.getClickedPos(), id);
        TriggerIdMemory.remember(serverPlayer, id);
        player.displayClientMessage(Component.translatable("message.eventmaker.wand.assigned", id), true);
        return InteractionResult.SUCCESS;
    }
}
