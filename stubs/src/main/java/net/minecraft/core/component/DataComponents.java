// Stand-in for Minecraft 1.21.11.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>() { };
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>() { };
}
