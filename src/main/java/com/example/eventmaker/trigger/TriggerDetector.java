/*
 * Runs after every server player tick to find which trigger ids the player is in contact with, and
 * hands that set to TriggerHandler.tickPlayerContacts. Candidate positions come from TriggerIndex
 * for the player's level. A candidate is kept if the player's box overlaps the slightly inflated
 * block box or if it is the block under the player's feet. Each kept candidate is resolved to an
 * id and counts only when classifyContact's mode equals the variation's activation. Ids that fail
 * to parse or have no variation are passed through without that check. An empty set is still sent
 * each tick.
 */
package com.example.eventmaker.trigger;

import com.example.eventmaker.block.EventTriggerBlockEntity;
import com.example.eventmaker.data.TriggerActivation;
import com.example.eventmaker.data.TriggerVariation;
import com.example.eventmaker.data.TriggerVariationManager;
import com.example.eventmaker.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Detects trigger-block contacts per player and forwards them to {@link TriggerHandler}. */
public final class TriggerDetector {
    /**
     * SIDE_SLOP widens the block box by 0.08 on every side for near-contact checks. TOP_EPS lets
     * the feet sit up to 0.05 below a block's top and still count as stepping on it.
     */
    private static final double SIDE_SLOP = 0.08;
    private static final double TOP_EPS = 0.05;

    private TriggerDetector() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        ServerLevel level = player.serverLevel();
        Set<BlockPos> candidates = TriggerIndex.getAllPositions(level);
        if (candidates.isEmpty()) {
            // Reporting an empty set lets the handler drop earlier contacts, so entering a zone
            // again can fire later.
            TriggerHandler.tickPlayerContacts(player, Set.of());
            return;
        }

        AABB playerBox = player.getBoundingBox();
        BlockPos feetSupport = player.getOnPos();

        Set<String> contacting = new HashSet<>();
        for (BlockPos pos : candidates) {
            // This is a cheap prefilter. For a block spanning x 0..1, the inflated box spans
            // -0.08..1.08, so a player with minX 1.05 passes and one with minX 1.1 is skipped
            // unless this is the feet block.
            if (!playerBox.intersects(new AABB(pos).inflate(SIDE_SLOP)) && !feetSupport.equals(pos)) {
                continue;
            }

            String triggerId = resolveTriggerId(level, pos);
            if (triggerId == null || triggerId.isBlank()) {
                continue;
            }

            // An id that does not parse or has no data is handed on: the handler logs it, once a contact.
            ResourceLocation variationId = TriggerHandler.parseVariationId(triggerId);
            if (variationId == null) {
                contacting.add(triggerId);
                continue;
            }
            TriggerVariation variation = TriggerVariationManager.INSTANCE.get(variationId);
            if (variation == null) {
                contacting.add(triggerId);
                continue;
            }

            // Exactly one mode is picked per block, and it must equal the variation's activation.
            // A stepped-on contact therefore does not satisfy a walk-through variation.
            TriggerActivation contact = classifyContact(player, playerBox, pos, feetSupport, level.getBlockState(pos));
            if (contact == variation.activation()) {
                contacting.add(triggerId);
            }
        }

        TriggerHandler.tickPlayerContacts(player, contacting);
    }

    /**
     * Lookup order is the index, then a trigger block entity at the position, then the injected
     * store. The result is null when none of them has an id.
     */
    private static String resolveTriggerId(ServerLevel level, BlockPos pos) {
        String indexed = TriggerIndex.findId(level, pos);
        if (indexed != null) {
            return indexed;
        }
        if (level.getBlockEntity(pos) instanceof EventTriggerBlockEntity trigger) {
            return trigger.getTriggerId();
        }
        return InjectedTriggerStore.get(level).get(pos);
    }

    /**
     * Picks a single activation mode for the player's current overlap with this trigger block.
     */
    @Nullable
    static TriggerActivation classifyContact(ServerPlayer player, AABB playerBox, BlockPos pos, BlockPos feetSupport, BlockState state) {
        AABB blockBox = new AABB(pos);
        boolean intersects = playerBox.intersects(blockBox.inflate(SIDE_SLOP));

        // The modes are checked in priority order: stepped on, then walk-through, then touch. The
        // method returns null when none applies.
        if (isSteppedOn(player, playerBox, pos, feetSupport, blockBox)) {
            return TriggerActivation.STEPPED_ON;
        }

        // The trigger block counts its whole box as walk-through volume. Any other block requires
        // the player to enter its box shrunk by 0.01 per side. Resting against a face is a touch.
        boolean walkThroughVolume = state.is(ModBlocks.EVENT_TRIGGER.get())
                ? playerBox.intersects(blockBox)
                : playerBox.intersects(blockBox.deflate(0.01));

        if (walkThroughVolume) {
            return TriggerActivation.WALK_THROUGH;
        }

        if (intersects && isSideTouch(playerBox, blockBox)) {
            return TriggerActivation.TOUCH;
        }

        return null;
    }

    private static boolean isSteppedOn(ServerPlayer player, AABB playerBox, BlockPos pos, BlockPos feetSupport, AABB blockBox) {
        // The block that getOnPos reports under the feet counts as stepped on without any further
        // checks.
        if (feetSupport.equals(pos)) {
            return true;
        }

        // For a block at y=64 the top is 65, so feet heights from 64.95 to 65.35 are accepted.
        double top = pos.getY() + 1.0D;
        if (player.getY() < top - TOP_EPS || player.getY() > top + 0.35D) {
            return false;
        }

        // A player who is airborne and rising faster than 0.08 per tick is not stepping on the
        // block.
        if (!player.onGround() && player.getDeltaMovement().y > 0.08D) {
            return false;
        }

        // Needs strict horizontal overlap with the unexpanded block footprint.
        return playerBox.minX < blockBox.maxX
                && playerBox.maxX > blockBox.minX
                && playerBox.minZ < blockBox.maxZ
                && playerBox.maxZ > blockBox.minZ;
    }

    private static boolean isSideTouch(AABB playerBox, AABB blockBox) {
        // The player must overlap the block's height by more than 0.05 at either end. For a block
        // spanning y 64..65, feet at 65 fail because 65 < 64.95 is false, so standing on top never
        // counts as a side touch.
        boolean verticalOverlap = playerBox.minY < blockBox.maxY - 0.05D
                && playerBox.maxY > blockBox.minY + 0.05D;
        if (!verticalOverlap) {
            return false;
        }

        // Horizontally, being within SIDE_SLOP of any face is enough.
        return playerBox.minX < blockBox.maxX + SIDE_SLOP
                && playerBox.maxX > blockBox.minX - SIDE_SLOP
                && playerBox.minZ < blockBox.maxZ + SIDE_SLOP
                && playerBox.maxZ > blockBox.minZ - SIDE_SLOP;
    }
}
