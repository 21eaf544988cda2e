// Stand-in for Minecraft 1.21.11: an item, known by its registry id.
package net.minecraft.world.item;

public class Item {
}
