/*
 * Deferred register holding the trigger block as eventmaker:event_trigger, attached to the mod bus
 * by EventMaker.
 */
package com.example.eventmaker.registry;

import com.example.eventmaker.block.EventTriggerBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "eventmaker");

    /** Players walk through the trigger block, so it has no collision. */
    public static final DeferredHolder<Block, EventTriggerBlock> EVENT_TRIGGER = BLOCKS.register("event_trigger", () ->
            new EventTriggerBlock(BlockBehaviour.Properties.of().noCollission())
    );

    private ModBlocks() {
    }
}
