// Stand-in for Minecraft 1.21.11: 36 main slots, then feet, legs, chest,
// head and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** The first empty main slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < 36; i++) if (items[i].isEmpty()) return i;
        return -1;
    }
}
