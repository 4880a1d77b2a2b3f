// Stand-in: DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Reads only JSON objects, unlike DataFixerUpper's MapCodec, which works over any DynamicOps.
 */
public interface MapCodec<A> {
    DataResult<A> read(com.google.gson.JsonObject object);

    default <O> RecordCodecBuilder<O, A> forGetter(java.util.function.Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
}
