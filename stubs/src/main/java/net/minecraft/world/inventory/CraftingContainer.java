// Stand-in for Minecraft 1.21.11: the crafting grid; the recipe it
// forms is handed to the menu.
package net.minecraft.world.inventory;

public interface CraftingContainer {
}
