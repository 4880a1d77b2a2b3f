package com.example.eventmaker.trigger;

import com.example.eventmaker.EventMaker;
import com.example.eventmaker.data.TriggerVariation;
import com.example.eventmaker.data.TriggerVariationManager;
import com.example.eventmaker.registry.ModBlocks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fires a {@link TriggerVariation} when a player enters an active zone (rising edge).
 * <p>
 * Non-persistent zones consume their source blocks.
 * Persistent zones stay armed but still only fire once per continuous contact.
 */
public final class TriggerHandler {
    /** Zones each player is currently in contact with (cleared when contact ends). */
    private static final Map<UUID, Set<String>> ACTIVE_ZONES = new ConcurrentHashMap<>();

    private TriggerHandler() {
    }

    /** Called once per player tick with the ids of every trigger the player is currently touching. */
    public static synchronized void tickPlayerContacts(ServerPlayer player, Set<String> contactingIds) {
        UUID uuid = player.getUUID();
        // Only players with a non-empty contact set have an entry in the map.
        Set<String> previouslyActive = ACTIVE_ZONES.getOrDefault(uuid, Set.of());

        Set<String> nextActive = new HashSet<>();
        for (String triggerId : contactingIds) {
            nextActive.add(triggerId);

            // Rising edge only: ignores continuous contact on the same zone.
            if (!previouslyActive.contains(triggerId)) {
                tryEnter(player, triggerId);
            }
        }

        if (nextActive.isEmpty()) {
            ACTIVE_ZONES.remove(uuid);
        } else {
            ACTIVE_ZONES.put(uuid, nextActive);
        }
    }

    /**
     * Dropping the entry makes the player's next contact with any zone count as a new entry.
     */
    public static void clearPlayer(UUID playerId) {
        ACTIVE_ZONES.remove(playerId);
    }

    private static void tryEnter(ServerPlayer player, String triggerId) {
        if (triggerId == null || triggerId.isBlank()) {
            return;
        }

        ResourceLocation variationId = parseVariationId(triggerId);
        if (variationId == null) {
            EventMaker.LOGGER.warn("Invalid event trigger id '{}'", triggerId);
            return;
        }

        TriggerVariation variation = TriggerVariationManager.INSTANCE.get(variationId);
        if (variation == null) {
            EventMaker.LOGGER.warn("No event_trigger data for id '{}' (looked up as {})", triggerId, variationId);
            return;
        }

        ServerLevel level = player.serverLevel();

        // A persistent zone fires only while at least one position for its id is still indexed,
        // and its positions are never consumed.
        if (variation.persistent()) {
            if (TriggerIndex.peekAll(level, triggerId).isEmpty()) {
                return;
            }
            runCommands(player, variation);
            return;
        }

        // One-shot zones: take every source position for this id out of the index.
        Set<BlockPos> positions = TriggerIndex.takeAll(level, triggerId);
        // The set is empty when the positions were already taken, so nothing runs.
        if (positions.isEmpty()) {
            return;
        }

        // Commands run before the source blocks are removed.
        runCommands(player, variation);
        consumePositions(level, triggerId, positions);
    }

    /** Remove the block form that armed this trigger (real trigger block or injected entry). */
    private static void consumePositions(ServerLevel level, String triggerId, Set<BlockPos> positions) {
        InjectedTriggerStore store = InjectedTriggerStore.get(level);
        for (BlockPos pos : positions) {
            BlockState state = level.getBlockState(pos);
            // A real trigger block is removed from the world. Any other position is an injected
            // entry and is dropped from the store.
            if (state.is(ModBlocks.EVENT_TRIGGER.get())) {
                level.removeBlock(pos, false);
                continue;
            }

            store.remove(level, pos);
        }
    }

    private static void runCommands(ServerPlayer player, TriggerVariation variation) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        // Commands run as the player at permission level 2, with their output hidden from the
        // player.
        CommandSourceStack source = player.createCommandSourceStack()
                .withPermission(2)
                .withSuppressedOutput();

        for (String command : variation.commands()) {
            if (command == null || command.isBlank()) {
                continue;
            }
            // A failing command is logged, and the remaining commands still run.
            try {
                server.getCommands().performPrefixedCommand(source, command);
            } catch (Exception exception) {
                EventMaker.LOGGER.error("Failed to run event trigger command '{}'", command, exception);
            }
        }
    }

    /** Bare ids default to the {@code eventmaker} namespace. */
    public static ResourceLocation parseVariationId(String raw) {
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        if (trimmed.contains(":")) {
            return ResourceLocation.tryParse(trimmed);
        }
        return ResourceLocation.tryBuild("eventmaker", trimmed);
    }

    /** Canonical {@code namespace:path} form, or the trimmed input if it does not parse. */
    public static String normalizeId(String raw) {
        if (raw == null || raw.isBlank()) {
            return "";
        }
        ResourceLocation id = parseVariationId(raw);
        return id == null ? raw.trim() : id.toString();
    }
}
