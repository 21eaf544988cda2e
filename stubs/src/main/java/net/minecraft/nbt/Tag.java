// Stand-in for Minecraft 1.21.11.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
