// Stand-in: DataFixerUpper's JsonOps.
package com.mojang.serialization;

/**
 * Has no encode or decode methods, unlike the real JsonOps.
 */
public final class JsonOps implements DynamicOps<com.google.gson.JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
}
