/*
 * Registers one creative tab, eventmaker:main, through a deferred register. The tab is placed
 * after the spawn-egg tab, uses the trigger block item as its icon and lists the trigger block
 * item followed by the wand.
 */
package com.example.eventmaker.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "eventmaker");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = CREATIVE_MODE_TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.eventmaker"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> ModItems.EVENT_TRIGGER.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The order of accept calls is the order in which items show in the tab.
                        output.accept(ModItems.EVENT_TRIGGER.get());
                        output.accept(ModItems.EVENT_WAND.get());
                    })
                    .build()
    );

    private ModCreativeTabs() {
    }
}
