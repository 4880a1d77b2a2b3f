package com.example.eventmaker.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * One variation of a trigger: a list of commands plus an activation mode
 * (walk-through by default) and a persistence flag (off by default).
 */
public record TriggerVariation(List<String> commands, TriggerActivation activation, boolean persistent) {
    /**
     * "commands" is required. A missing "activation" decodes as WALK_THROUGH and a missing
     * "persistent" decodes as false.
     */
    public static final Codec<TriggerVariation> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.listOf().fieldOf("commands").forGetter(TriggerVariation::commands),
            TriggerActivation.CODEC.optionalFieldOf("activation", TriggerActivation.WALK_THROUGH)
                    .forGetter(TriggerVariation::activation),
            Codec.BOOL.optionalFieldOf("persistent", false).forGetter(TriggerVariation::persistent)
    ).apply(instance, TriggerVariation::new));
}
