/*
 * Declares the mod's two items as deferred registrations in the eventmaker namespace: a plain
 * block item for the trigger block and the event wand, limited to a stack of one.
 */
package com.example.eventmaker.registry;

import com.example.eventmaker.item.EventWandItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("eventmaker");

    /**
     * The block item takes the ModBlocks.EVENT_TRIGGER holder, so it resolves to that block once
     * registration runs.
     */
    public static final DeferredItem<BlockItem> EVENT_TRIGGER = ITEMS.registerSimpleBlockItem("event_trigger", ModBlocks.EVENT_TRIGGER, new Item.Properties());

    public static final DeferredItem<EventWandItem> EVENT_WAND = ITEMS.register("event_wand", () ->
            new EventWandItem(new Item.Properties().stacksTo(1))
    );

    private ModItems() {
    }
}
