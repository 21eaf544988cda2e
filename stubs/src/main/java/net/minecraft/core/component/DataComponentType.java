// Stand-in for Minecraft 1.21.11: the key of an item stack's component.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
