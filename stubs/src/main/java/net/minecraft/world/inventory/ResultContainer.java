// Stand-in for Minecraft 1.21.11: the one result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class ResultContainer {
    private ItemStack result = ItemStack.EMPTY;

    public ItemStack getItem(int slot) { return result; }
    public void setItem(int slot, ItemStack stack) { result = stack; }
}
