/*
 * Deferred holder for the event trigger block entity type, valid only on the trigger block;
 * EventMaker attaches the register to the mod bus.
 */
package com.example.eventmaker.registry;

import com.example.eventmaker.block.EventTriggerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "eventmaker");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EventTriggerBlockEntity>> EVENT_TRIGGER =
            BLOCK_ENTITY_TYPES.register("event_trigger", () ->
                    BlockEntityType.Builder.of(EventTriggerBlockEntity::new, ModBlocks.EVENT_TRIGGER.get()).build(null)
            );

    private ModBlockEntities() {
    }
}
