// Stand-in: Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    protected abstract void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        Path data = resourceManager.root().resolve("data");
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        try (var walk = Files.walk(data)) {
            for (Path file : walk.filter(f -> f.toString().endsWith(".json")).toList()) {
                String[] parts = data.relativize(file).toString().replace(File.separatorChar, '/').split("/", 3);
                if (parts.length == 3 && parts[1].equals(directory)) {
                    // A malformed file throws in this stub, unlike Minecraft, which logs it and
                    // skips it.
                    files.put(ResourceLocation.fromNamespaceAndPath(parts[0], parts[2].replaceAll("\\.json$", "")), gson.fromJson(Files.readString(file), JsonElement.class));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The profiler is always null in this stub, so apply must not use it.
        apply(files, resourceManager, null);
    }
}
