/*
 * Keeps, for each level, a map from ordinary block positions to trigger ids, saved as SavedData
 * under DATA_NAME and shared through get(level). set and remove keep three things in step: the
 * map, which they mark dirty; the TriggerIndex registrations; and creative clients, through
 * incremental update payloads. load fills only the map, so registerAllIntoIndex has to run before
 * loaded entries are visible to the index. syncFullToPlayer sends every position to a single
 * player.
 */
package com.example.eventmaker.trigger;

import com.example.eventmaker.network.InjectedTriggerUpdatePayload;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Per-level saved trigger ids attached to ordinary block positions, without an {@code event_trigger} block.
 */
public class InjectedTriggerStore extends SavedData {
    private static final String DATA_NAME = "eventmaker_injected_triggers";
    private static final String TAG_ENTRIES = "Entries";
    private static final String TAG_X = "X";
    private static final String TAG_Y = "Y";
    private static final String TAG_Z = "Z";
    private static final String TAG_ID = "Id";

    /**
     * Keys are always stored immutable, and values are never null or blank: load skips blank ids,
     * and set treats a blank id as a removal.
     */
    private final Map<BlockPos, String> byPos = new HashMap<>();

    /**
     * computeIfAbsent returns the level's cached instance. On first access it either loads the
     * instance from disk or creates an empty one.
     */
    public static InjectedTriggerStore get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(InjectedTriggerStore::new, InjectedTriggerStore::load),
                DATA_NAME
        );
    }

    /**
     * Each list entry is a compound with X, Y, Z and Id. For example, {X:1,Y:64,Z:-3,Id:"door"}
     * becomes (1,64,-3) → "door". An entry whose Id is blank or absent is dropped.
     */
    public static InjectedTriggerStore load(CompoundTag tag, HolderLookup.Provider registries) {
        InjectedTriggerStore store = new InjectedTriggerStore();
        ListTag entries = tag.getList(TAG_ENTRIES, Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            BlockPos pos = new BlockPos(entry.getInt(TAG_X), entry.getInt(TAG_Y), entry.getInt(TAG_Z));
            String id = entry.getString(TAG_ID);
            if (!id.isBlank()) {
                store.byPos.put(pos.immutable(), id);
            }
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag entries = new ListTag();
        for (Map.Entry<BlockPos, String> entry : byPos.entrySet()) {
            CompoundTag item = new CompoundTag();
            item.putInt(TAG_X, entry.getKey().getX());
            item.putInt(TAG_Y, entry.getKey().getY());
            item.putInt(TAG_Z, entry.getKey().getZ());
            item.putString(TAG_ID, entry.getValue());
            entries.add(item);
        }
        tag.put(TAG_ENTRIES, entries);
        return tag;
    }

    public Map<BlockPos, String> getAll() {
        // Returns a read-only live view, so it reflects later changes to the map.
        return Collections.unmodifiableMap(byPos);
    }

    public @Nullable String get(BlockPos pos) {
        return byPos.get(pos);
    }

    public boolean has(BlockPos pos) {
        return byPos.containsKey(pos);
    }

    public void set(ServerLevel level, BlockPos pos, String triggerId) {
        // Making the key immutable stops a caller's mutable position from being stored as a map
        // key.
        BlockPos key = pos.immutable();
        String previous = byPos.get(key);
        // Any previous id is unregistered first, even when the same id is set again, so the index
        // never keeps a stale id for this position.
        if (previous != null) {
            TriggerIndex.unregister(level, previous, key);
        }

        // A null or blank id clears the position. It is marked dirty and synced only if an entry
        // actually existed.
        if (triggerId == null || triggerId.isBlank()) {
            if (byPos.remove(key) != null) {
                setDirty();
                syncToCreativePlayers(level, InjectedTriggerUpdatePayload.remove(key));
            }
            return;
        }

        byPos.put(key, triggerId);
        TriggerIndex.register(level, triggerId, key);
        setDirty();
        syncToCreativePlayers(level, InjectedTriggerUpdatePayload.add(key));
    }

    public void remove(ServerLevel level, BlockPos pos) {
        BlockPos key = pos.immutable();
        String previous = byPos.remove(key);
        if (previous == null) {
            return;
        }
        TriggerIndex.unregister(level, previous, key);
        setDirty();
        syncToCreativePlayers(level, InjectedTriggerUpdatePayload.remove(key));
    }

    /**
     * Only registers entries with the index, so it does not mark the data dirty or send anything
     * to clients.
     */
    public void registerAllIntoIndex(ServerLevel level) {
        for (Map.Entry<BlockPos, String> entry : byPos.entrySet()) {
            TriggerIndex.register(level, entry.getValue(), entry.getKey());
        }
    }

    /** Push all injected positions to one player. */
    public void syncFullToPlayer(ServerPlayer player) {
        // Sends every injected position to this player, whatever their game mode.
        PacketDistributor.sendToPlayer(player, InjectedTriggerUpdatePayload.fullSync(byPos.keySet()));
    }

    private static void syncToCreativePlayers(ServerLevel level, InjectedTriggerUpdatePayload payload) {
        // Incremental updates go only to creative players in this level.
        for (ServerPlayer player : level.players()) {
            if (player.isCreative()) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    /**
     * Scans every entry linearly and returns a new mutable set, which is empty when no position
     * has the id.
     */
    public Set<BlockPos> positionsWithId(String triggerId) {
        Set<BlockPos> result = new HashSet<>();
        for (Map.Entry<BlockPos, String> entry : byPos.entrySet()) {
            if (entry.getValue().equals(triggerId)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }
}
