// Stand-in for Minecraft 1.21.11.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(T value) {
}
