/*
 * Trigger block that hands a creative player's empty-handed click to a client popup for editing
 * the id its block entity holds, and otherwise leaves the click to the held item.
 */
package com.example.eventmaker.block;

import com.example.eventmaker.client.ClientHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A block whose entity holds a trigger id. */
public class EventTriggerBlock extends Block implements EntityBlock {
    public EventTriggerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EventTriggerBlockEntity(pos, state);
    }

    /** In creative with an empty main hand the client opens the id popup; anything else passes to the item. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Survival players and any held item, such as the wand, get PASS so the item's own use
        // runs; blockPopupCancelReassignItemSurvivalAndSender checks that no popup opens then.
        if (!player.isCreative() || !player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        // The popup exists only on the client; the server side changes nothing here.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof EventTriggerBlockEntity trigger) {
            ClientHooks.openTriggerIdScreen(pos, trigger.getTriggerId());
        }
        // SUCCESS on the client and CONSUME on the server both stop the held item from also
        // handling the click.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
