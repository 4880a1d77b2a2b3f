// Stand-in: Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> entries = new HashMap<>();

    public void putString(String key, String value) { entries.put(key, value); }
    public String getString(String key) { return entries.get(key) instanceof String value ? value : ""; }
    public void putInt(String key, int value) { entries.put(key, value); }
    public int getInt(String key) { return entries.get(key) instanceof Integer value ? value : 0; }
    public Tag put(String key, Tag tag) { return (Tag) entries.put(key, tag); }
    public ListTag getList(String key, int type) { return entries.get(key) instanceof ListTag list ? list : new ListTag(); }
    public void remove(String key) { entries.remove(key); }
    public boolean isEmpty() { return entries.isEmpty(); }
    @Override public String toString() { return entries.toString(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // This copy is shallow, so nested tags are shared, unlike Minecraft's copy, which is deep.
        copy.entries.putAll(entries);
        return copy;
    }
}
