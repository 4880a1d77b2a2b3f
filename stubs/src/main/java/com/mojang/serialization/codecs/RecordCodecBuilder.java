// Stand-in: DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.*;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    /**
     * The getter is dropped, unlike the library, which keeps it for encoding.
     */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        /**
         * Only three-field groups exist here; the library offers groups of one to sixteen fields.
         */
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public Codec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return json -> {
                if (!json.isJsonObject()) return DataResult.error(() -> "Not an object: " + json);
                JsonObject object = json.getAsJsonObject();
                return t1.codec.read(object).flatMap(v1 -> t2.codec.read(object).flatMap(v2 -> t3.codec.read(object).map(v3 -> function.apply(v1, v2, v3))));
            };
        }
    }
}
