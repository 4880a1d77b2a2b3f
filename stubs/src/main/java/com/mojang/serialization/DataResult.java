// Stand-in: DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.function.*;

/**
 * Unlike DataFixerUpper's, errors here carry no partial result.
 */
public record DataResult<R>(R result, Supplier<String> message) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return message == null ? function.apply(result) : error(message);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    public R getOrThrow() {
        if (message != null) throw new IllegalStateException(message.get());
        return result;
    }
}
