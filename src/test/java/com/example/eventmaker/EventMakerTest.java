/*
 * Drives the mod end to end through ExampleHost with comma-separated text actions, then checks the
 * printed output, TriggerIndex, the saved InjectedTriggerStore, the client cache and wand data.
 * Each test builds a fresh host from the world pack, and leave posts a logout afterwards so
 * per-player trigger state does not carry over. Many tests begin with injectGate, which leaves the
 * wand holding eventmaker:gate, stone injected at P1 and P3, and the trigger block at 5 64 5 set
 * to gate.
 */
package com.example.eventmaker;

import static org.junit.jupiter.api.Assertions.*;

import com.example.eventmaker.client.ClientInjectedTriggers;
import com.example.eventmaker.data.*;
import com.example.eventmaker.item.EventWandItem;
import com.example.eventmaker.network.*;
import com.example.eventmaker.trigger.*;
import host.ExampleHost;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class EventMakerTest {
    /**
     * P1 and P3 are the two stone positions that injectGate injects.
     */
    static final BlockPos P1 = new BlockPos(1, 64, 1), P3 = new BlockPos(3, 64, 1);
    ExampleHost host;

    /** Starts on src/test/resources/world: gate (touch, persistent), door and a:step (stepped_on). */
    void start() {
        host = new ExampleHost(Path.of("src/test/resources/world"));
    }

    /** Runs the actions, split at commas, and returns what they printed, log lines included. */
    String run(String actions) {
        // Both streams are swapped, and stderr is pointed at the capture, so log lines land in the
        // returned text.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(System.out);
        try {
            // Because actions are split at commas, no action text can contain one; spaces inside
            // an action are kept.
            Arrays.stream(actions.split(",")).forEach(host::act);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    void expect(String text, String actions) {
        String printed = run(actions);
        // The failure message is the whole printed output.
        assertTrue(printed.contains(text), printed);
    }

    @AfterEach
    void leave() {
        // Static per-player trigger state would otherwise leak into the next test.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(host.player));
    }

    /** Gate is injected at 1 64 1 and 3 64 1 and given to the trigger block at 5 64 5. */
    void injectGate() {
        start();
        // Sneak-use on the wand opens its popup; with sneak off, clicks on stone inject and the
        // click on the trigger block assigns it through the wand.
        run("place 1 64 1 minecraft:stone,place 3 64 1 minecraft:stone,place 5 64 5 eventmaker:event_trigger,hold eventmaker:event_wand,"
                + "sneak on,use,type gate,done,sneak off,click 1 64 1,click 3 64 1,click 5 64 5");
    }

    TriggerVariation variation(String id) {
        return TriggerVariationManager.INSTANCE.get(ResourceLocation.tryParse(id));
    }

    @Test
    void job1Start() {
        start();
        // Only the Event Maker tab is expected, listing the trigger block and then the wand.
        assertEquals("tab Event Maker\n  eventmaker:event_trigger\n  eventmaker:event_wand\n", run("tab"));
        expect("block 0 64 0 eventmaker:event_trigger id ''", "place 0 64 0 eventmaker:event_trigger,show");
    }

    @Test
    void job2TriggerDataDefaultsCaseBadFilesAndReload() {
        start();
        // From the world pack, gate has one command, TOUCH and persistent set.
        assertEquals(new TriggerVariation(List.of("say gate"), TriggerActivation.TOUCH, true), variation("eventmaker:gate"));
        String log = run("datapack src/test/resources/rules");
        // a:b/c must come out with no commands, TOUCH and not persistent.
        assertEquals(new TriggerVariation(List.of(), TriggerActivation.TOUCH, false), variation("a:b/c"));
        assertEquals(TriggerActivation.WALK_THROUGH, variation("a:d").activation());
        // a:odd and a:mute fail to decode, so both are absent and both ids appear in the log.
        assertNull(variation("a:odd"));
        assertNull(variation("a:mute"));
        assertTrue(log.contains("a:odd") && log.contains("a:mute"), log);
        // Reloading the world pack replaces the rules set, so a:d is gone.
        run("datapack src/test/resources/world");
        assertNull(variation("a:d"));
    }

    @Test
    void job3BlockPopup() {
        start();
        // An empty hand in creative opens the popup with the current id, "" here.
        expect("popup open with ''", "place 0 64 0 eventmaker:event_trigger,hold empty,click 0 64 0");
        // Typed "door" comes back as eventmaker:door, and the index lists the block under it.
        expect("popup open with 'eventmaker:door'", "type door,done,click 0 64 0");
        assertEquals(Set.of(new BlockPos(0, 64, 0)), TriggerIndex.peekAll(host.level, "eventmaker:door"));
    }

    @Test
    void blockPopupCancelReassignItemSurvivalAndSender() {
        start();
        // cancel leaves the id as it was.
        expect("id ''", "place 0 64 0 eventmaker:event_trigger,hold empty,click 0 64 0,type door,cancel,show");
        // Reassigning door to gate removes the position from door and finds it under gate.
        run("click 0 64 0,type door,done,click 0 64 0,type gate,done");
        assertEquals(Set.of(), TriggerIndex.peekAll(host.level, "eventmaker:door"));
        assertEquals("eventmaker:gate", TriggerIndex.findId(host.level, new BlockPos(0, 64, 0)));
        // A held stick, and survival mode, both keep the popup closed.
        assertFalse(run("hold minecraft:stick,click 0 64 0,hold empty,gamemode survival,click 0 64 0").contains("popup"));
        // Sent while in survival, so the server ignores it and the id stays gate.
        PacketDistributor.sendToServer(new SetTriggerIdPayload(new BlockPos(0, 64, 0), "door"));
        expect("id 'eventmaker:gate'", "show");
    }

    @Test
    void job4WandPopup() {
        start();
        // The element "type  gate " reaches the box as " gate " with its spaces; the wand stores
        // eventmaker:gate, and a sneaking click reopens the popup with it.
        expect("popup open with 'eventmaker:gate'", "hold eventmaker:event_wand,sneak on,use,type  gate ,done,click 1 64 1");
        // "type" alone is four characters, so the box gets "" and done removes the id; custom data
        // must go entirely, not stay as an empty tag.
        expect("wand id '', custom data null", "type,done,show");
        // In survival neither use nor click opens the popup.
        assertFalse(run("gamemode survival,use,click 1 64 1").contains("popup"));
    }

    @Test
    void job5WandAssigns() {
        start();
        // A wand without an id reports that and injects nothing.
        expect("This wand has no trigger id", "place 1 64 1 minecraft:stone,hold eventmaker:event_wand,click 1 64 1");
        assertEquals(Map.of(), InjectedTriggerStore.get(host.level).getAll());
        injectGate();
        expect("Assigned trigger id eventmaker:gate", "click 1 64 1");
        expect("block 5 64 5 eventmaker:event_trigger id 'eventmaker:gate'", "show");
        // The client cache must match the server's injected positions after syncing.
        assertEquals(Set.of(P1, P3), ClientInjectedTriggers.getPositions());
    }

    @Test
    void job6BreakGuard() {
        injectGate();
        // While the client cache holds P1, the client already refuses the break.
        expect("client refuses", "attack 1 64 1");
        // With the client cache emptied, the server check alone must refuse.
        ClientInjectedTriggers.clear();
        expect("server refuses", "attack 1 64 1");
        // The trigger block itself is not protected.
        expect("broke 5 64 5", "attack 5 64 5");
        // Survival players may break injected positions.
        expect("broke 1 64 1", "gamemode survival,attack 1 64 1");
    }

    @Test
    void wandRulesHandsSendersAndCustomData() {
        start();
        run("hold eventmaker:event_wand");
        ItemStack main = host.player.getMainHandItem(), off = main.getItem().getDefaultInstance();
        host.player.setItemInHand(InteractionHand.OFF_HAND, off);
        // " Bad Id " is stored as "Bad Id": trimmed but, being invalid, not namespaced.
        run("sneak on,use,type  Bad Id ,done,gamemode survival");
        // Sent in survival, so neither the main-hand wand nor the off-hand one changes.
        PacketDistributor.sendToServer(new SetWandTriggerIdPayload("door"));
        assertEquals("Bad Id", EventWandItem.getTriggerId(main));
        assertEquals("", EventWandItem.getTriggerId(off));
        CompoundTag tag = new CompoundTag();
        tag.putString("Other", "kept");
        off.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        EventWandItem.setTriggerId(off, "x");
        // Setting and then blanking the id must leave the unrelated Other key in custom data.
        EventWandItem.setTriggerId(off, " ");
        assertEquals("{Other=kept}", off.get(DataComponents.CUSTOM_DATA).toString());
        run("gamemode creative,hold minecraft:stick");
        host.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // With a stick in the main hand and nothing in the off hand, no item may gain custom data.
        PacketDistributor.sendToServer(new SetWandTriggerIdPayload("door"));
        assertNull(host.player.getMainHandItem().get(DataComponents.CUSTOM_DATA));
    }

    @Test
    void job7TriggersFire() {
        injectGate();
        run("place 0 64 0 eventmaker:event_trigger,place 7 64 7 minecraft:stone,hold empty,click 0 64 0,type door,done");
        // Injects a:step at 7 64 7 directly through the store, without the wand.
        InjectedTriggerStore.get(host.level).set(host.level, new BlockPos(7, 64, 7), "a:step");
        // door's two commands run in order as Dev at permission 2 with output suppressed.
        assertEquals("[command] as Dev, permission 2, output suppressed: say one\n"
                + "[command] as Dev, permission 2, output suppressed: say two\n", run("move 0.5 64 0.5"));
        // Going back into the door position prints nothing, and standing near the step block or at
        // P1 prints nothing either.
        assertEquals("", run("move -3 64 0,move 0.5 64 0.5,move 6.7 64 7.5,move 1.5 64 1.5"));
        expect("say gate", "move 4.65 64 5.5");
        // Standing on top of the step block fires a:step.
        expect("say step", "move 7.5 65 7.5");
    }

    @Test
    void risingEdgePersistenceOneShotsAndBadIds() {
        injectGate();
        run("place 7 64 7 eventmaker:event_trigger,place 13 64 13 eventmaker:event_trigger,hold empty,click 7 64 7,type door,done,"
                + "click 13 64 13,type Bad Id,done");
        InjectedTriggerStore.get(host.level).set(host.level, new BlockPos(11, 64, 11), "eventmaker:door");
        InjectedTriggerStore.get(host.level).set(host.level, new BlockPos(15, 64, 15), "eventmaker:missing");
        // Coming up against P1 from the side fires gate.
        expect("say gate", "move 0.7 64 1.5");
        // Staying in contact for another tick, or moving a little, must not fire again.
        assertEquals("", run("tick,move 0.7 64 1.2"));
        // Leaving and coming back fires gate again.
        expect("say gate", "move -3 64 1.5,move 0.7 64 1.5");
        String out = run("move 7.5 64 7.5,show,move 13.5 64 13.5,move 15.5 64 15.5");
        // No door commands may print here, and no command output may follow "two".
        assertFalse(out.contains("7 64 7") || out.contains("11 64 11") || out.contains("two\n[command]"), out);
        // The bad block id is reported as invalid, and the unknown injected id is named in the
        // output.
        assertTrue(out.contains("injected 1 64 1") && out.contains("Invalid event trigger id 'Bad Id'")
                && out.contains("id 'eventmaker:missing'"), out);
    }

    @Test
    void job8Restart() {
        injectGate();
        // restart saves data and block entities, logs out, unloads and reloads the level, then
        // logs in again.
        run("restart");
        assertEquals(Map.of(P1, "eventmaker:gate", P3, "eventmaker:gate"), InjectedTriggerStore.get(host.level).getAll());
        // P1 and P3 come back from the saved store, and 5 64 5 from the block entity's onLoad.
        assertEquals(Set.of(P1, P3, new BlockPos(5, 64, 5)), TriggerIndex.peekAll(host.level, "eventmaker:gate"));
        expect("say gate", "move 0.7 64 1.5");
    }

    @Test
    void job9SyncAndLeaving() {
        injectGate();
        expect("say gate", "move 0.7 64 1.5");
        // The player is still at 0.7 64 1.5; restart posts a logout that clears per-player state,
        // so the first tick fires gate again.
        expect("say gate", "restart,tick");
        assertEquals(Set.of(P1, P3), ClientInjectedTriggers.getPositions());
        // Client logout empties the cache.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(Set.of(), ClientInjectedTriggers.getPositions());
        // A dimension change sends the full set again, even with null dimensions.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(host.player, null, null));
        assertEquals(Set.of(P1, P3), ClientInjectedTriggers.getPositions());
    }

    @Test
    void savedDataAndIndexLeaveOtherIdsAndLevelsAlone() {
        start();
        CompoundTag saved = new CompoundTag();
        ListTag entries = new ListTag();
        entries.add(new CompoundTag());
        saved.put("Entries", entries);
        // An empty compound in Entries loads as no positions.
        assertEquals(Map.of(), InjectedTriggerStore.load(saved, null).getAll());
        ServerLevel level = host.level, other = new ServerLevel(null, null);
        TriggerIndex.register(level, "a", P1);
        TriggerIndex.register(level, "b", P1);
        TriggerIndex.register(level, "c", P3);
        // The second level's entry must survive everything done to the first.
        TriggerIndex.register(other, "c", P3);
        TriggerIndex.unregister(level, "a", P1);
        // takeAll returns c's position and removes it; unregistering a left P1 listed under b.
        assertEquals(Set.of(P3), TriggerIndex.takeAll(level, "c"));
        assertEquals(Set.of(P1), TriggerIndex.getAllPositions(level));
        TriggerIndex.clear(level);
        // clear affects only the level it is given.
        assertEquals(Set.of(P3), TriggerIndex.peekAll(other, "c"));
    }
}
