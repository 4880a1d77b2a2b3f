// Stand-in: DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string " + json);
    Codec<Boolean> BOOL = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(json.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + json);

    DataResult<A> read(JsonElement json);

    /**
     * ops is ignored and input is cast to JsonElement, unlike the library, which decodes through
     * any DynamicOps.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read((JsonElement) input); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        // from is ignored, so this codec cannot encode, unlike the library's xmap.
        return json -> read(json).map(to);
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            DataResult<List<A>> list = DataResult.success(new ArrayList<>());
            for (JsonElement element : json.getAsJsonArray()) {
                list = list.flatMap(values -> read(element).map(value -> {
                    values.add(value);
                    return values;
                }));
            }
            return list;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name) ? read(object.get(name)) : DataResult.error(() -> "No key " + name + " in " + object);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? read(object.get(name)) : DataResult.success(defaultValue);
    }
}
