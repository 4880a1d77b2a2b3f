/*
 * Follows the entity's life: the saved id is registered in the index when the entity loads, moved
 * when it is changed and removed when the entity goes away. Only server levels touch the index,
 * and clients get the id through the update tag and packet.
 */
package com.example.eventmaker.block;

import com.example.eventmaker.registry.ModBlockEntities;
import com.example.eventmaker.trigger.TriggerHandler;
import com.example.eventmaker.trigger.TriggerIndex;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the trigger id of an event_trigger block and keeps TriggerIndex in step with it on the server. */
public class EventTriggerBlockEntity extends BlockEntity {
    /**
     * Key used both in the save data and in the client update tag.
     */
    private static final String TAG_TRIGGER_ID = "TriggerId";

    private String triggerId = "";

    public EventTriggerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EVENT_TRIGGER.get(), pos, state);
    }

    /** Returns "" when unset, and never null. */
    public String getTriggerId() {
        return triggerId;
    }

    /** Stores the normalized id, moves this position to it in TriggerIndex and sends it to clients. */
    public void setTriggerId(String id) {
        // For example "door" is stored as "eventmaker:door", as job3BlockPopup expects.
        String normalized = TriggerHandler.normalizeId(id);
        if (level instanceof ServerLevel serverLevel) {
            // Dropping the old entry first keeps the position from staying listed under the old
            // id; if both ids are equal it ends up registered again.
            TriggerIndex.unregister(serverLevel, triggerId, worldPosition);
            TriggerIndex.register(serverLevel, normalized, worldPosition);
        }
        triggerId = normalized;
        // Marks the chunk dirty so the new id is saved.
        setChanged();
        // Pushes the update packet so the client copy, and the popup it opens next time, show the
        // new id.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level instanceof ServerLevel serverLevel) {
            // Puts the saved id back in the index after loading, which is how the block at 5 64 5
            // counts again in job8Restart.
            TriggerIndex.register(serverLevel, triggerId, worldPosition);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level instanceof ServerLevel serverLevel) {
            // Removes the position so a broken block is no longer found under its id.
            TriggerIndex.unregister(serverLevel, triggerId, worldPosition);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getString gives "" for a missing key, so the id is never null.
        triggerId = tag.getString(TAG_TRIGGER_ID);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString(TAG_TRIGGER_ID, triggerId);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Full data without position metadata, so chunk sends carry the trigger id.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
