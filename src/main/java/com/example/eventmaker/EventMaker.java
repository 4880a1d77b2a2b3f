/*
 * Wires trigger bookkeeping to the game's lifecycle. Content registers and the payload registrar
 * hang off the mod bus passed in, while trigger listeners go on the global NeoForge bus. On the
 * server, a level's TriggerIndex is refilled from that level's InjectedTriggerStore when it loads
 * and dropped when it unloads; trigger block entities add their own positions on top. Players get
 * the full injected set on login and on dimension change, and per-player state is dropped on
 * logout.
 */
package com.example.eventmaker;

import com.example.eventmaker.client.ClientInjectedTriggers;
import com.example.eventmaker.data.TriggerVariationManager;
import com.example.eventmaker.network.ModPayloads;
import com.example.eventmaker.registry.ModBlockEntities;
import com.example.eventmaker.registry.ModBlocks;
import com.example.eventmaker.registry.ModCreativeTabs;
import com.example.eventmaker.registry.ModItems;
import com.example.eventmaker.trigger.InjectedTriggerStore;
import com.example.eventmaker.trigger.TriggerDetector;
import com.example.eventmaker.trigger.TriggerHandler;
import com.example.eventmaker.trigger.TriggerIndex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Mod entry point: registers the content, the payloads and the event listeners. */
@Mod("eventmaker")
public class EventMaker {
    /**
     * Shared logger; TriggerVariationManager reports the data files it skips through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("eventmaker");

    public EventMaker(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        // Payloads register under version "1", and both sides must agree on that string to
        // connect.
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, event -> ModPayloads.register(event.registrar("1")));

        // Registering the class rather than an instance subscribes its static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(TriggerDetector.class);
        // Added on every data reload, so the variation set follows the current datapacks.
        NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class, event -> event.addListener(TriggerVariationManager.INSTANCE));
        NeoForge.EVENT_BUS.addListener(LevelEvent.Load.class, event -> {
            // Client levels are skipped; the server index gets the saved injected positions as
            // soon as the level loads.
            if (event.getLevel() instanceof ServerLevel level) {
                InjectedTriggerStore.get(level).registerAllIntoIndex(level);
            }
        });
        NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class, event -> {
            if (event.getLevel() instanceof ServerLevel level) {
                // Clearing on unload keeps a reloaded level from inheriting positions from the old
                // one.
                TriggerIndex.clear(level);
            }
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, EventMaker::syncInjectedTriggers);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangedDimensionEvent.class, EventMaker::syncInjectedTriggers);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class,
                event -> TriggerHandler.clearPlayer(event.getEntity().getUUID()));
        // Only a physical client has the client-side cache to clear.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> ClientInjectedTriggers.clear());
        }
    }

    /** Sends the player the injected positions of the level it is now in. */
    private static void syncInjectedTriggers(PlayerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            InjectedTriggerStore.get(player.serverLevel()).syncFullToPlayer(player);
        }
    }
}
