/*
 * Decodes each JSON file under an event_trigger data folder into a TriggerVariation and serves it
 * by id; data/a/event_trigger/b/c.json is read as a:b/c. Every reload builds a fresh map and swaps
 * it in whole, so callers of get never see a half-filled set.
 */
package com.example.eventmaker.data;

import com.example.eventmaker.EventMaker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** Loads each event_trigger data file as the variation of its id. */
public class TriggerVariationManager extends SimpleJsonResourceReloadListener {
    public static final TriggerVariationManager INSTANCE = new TriggerVariationManager();

    /**
     * volatile so readers on other threads see the map swapped in by apply.
     */
    private volatile Map<ResourceLocation, TriggerVariation> variations = Map.of();

    private TriggerVariationManager() {
        super(new Gson(), "event_trigger");
    }

    @Nullable
    public TriggerVariation get(ResourceLocation id) {
        // null for an unknown id or for one whose file failed to decode.
        return variations.get(id);
    }

    /** A file that does not decode is logged with its id and skipped; the set is replaced whole. */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, TriggerVariation> loaded = new HashMap<>();
        files.forEach((id, json) -> {
            try {
                // getOrThrow turns a decode error into an exception, which is caught below.
                loaded.put(id, TriggerVariation.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
            } catch (RuntimeException e) {
                EventMaker.LOGGER.error("Skipping event trigger {}: {}", id, e.getMessage());
            }
        });
        // Ids missing from the new packs disappear; job2 expects a:d gone after reloading the
        // world pack.
        variations = Map.copyOf(loaded);
    }
}
