// Stand-in: Minecraft's Component.
package net.minecraft.network.chat;

import java.io.*;
import java.util.*;

public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }

    static Component translatable(String key, Object... args) {
        return () -> String.format(translate(key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    /**
     * Reads only en_us, from the key's second segment; Minecraft uses the active language.
     */
    private static String translate(String key) {
        try (InputStream lang = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[1] + "/lang/en_us.json")) {
            return lang == null ? key : new com.google.gson.Gson().fromJson(new InputStreamReader(lang), Map.class).getOrDefault(key, key).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
