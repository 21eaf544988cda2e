// Stand-in for Minecraft 1.21.11.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public Tag copy() { return this; }
    /**
     * Inner quotes are not escaped, unlike Minecraft.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
