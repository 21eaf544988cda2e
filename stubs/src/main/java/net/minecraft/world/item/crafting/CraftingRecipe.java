// Stand-in for Minecraft 1.21.11: what a filled grid makes.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface CraftingRecipe {
    ItemStack assemble();
}
