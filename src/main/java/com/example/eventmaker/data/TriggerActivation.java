/*
 * Lists the ways a trigger cell can be activated, each with a lower-case id that CODEC reads and
 * writes.
 */
package com.example.eventmaker.data;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/** How a player activates a trigger cell. */
public enum TriggerActivation {
    WALK_THROUGH("walk_through"),
    TOUCH("touch"),
    STEPPED_ON("stepped_on");

    private static final Map<String, TriggerActivation> BY_NAME = Arrays.stream(values())
            .collect(Collectors.toUnmodifiableMap(TriggerActivation::id, Function.identity()));

    /**
     * Decoding lower-cases the input with the root locale, so "TOUCH" or "Touch" both give TOUCH;
     * an unknown name throws IllegalArgumentException from inside the mapping. Encoding writes
     * id().
     */
    public static final Codec<TriggerActivation> CODEC = Codec.STRING.xmap(raw -> {
        TriggerActivation activation = BY_NAME.get(raw.toLowerCase(Locale.ROOT));
        if (activation == null) {
            throw new IllegalArgumentException("Unknown activation '" + raw + "'");
        }
        return activation;
    }, TriggerActivation::id);

    private final String id;

    TriggerActivation(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }
}
