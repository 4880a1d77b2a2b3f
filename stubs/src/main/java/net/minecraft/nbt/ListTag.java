// Stand-in: Minecraft's ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    /**
     * An index out of range throws in this stub, unlike Minecraft, which returns an empty tag.
     */
    public CompoundTag getCompound(int index) { return get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }
}
