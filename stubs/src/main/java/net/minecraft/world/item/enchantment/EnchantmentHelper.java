// Stand-in for Minecraft 1.21.11. The enchanting table offers every
// enchantment it is handed, at 1 + power / 10, capped at its max level.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        // Books get this too, unlike Minecraft's stored enchantments.
        stack.set(DataComponents.ENCHANTMENTS, enchantments);
    }

    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack, Stream<Holder<Enchantment>> possibleEnchantments) {
        // Unlike Minecraft, neither the stack nor cost ranges are checked.
        List<EnchantmentInstance> results = possibleEnchantments
            .map(e -> new EnchantmentInstance(e, Math.min(e.value().getMaxLevel(), 1 + level / 10)))
            .collect(Collectors.toCollection(ArrayList::new));
        return FabricLoaderImpl.inject(EnchantmentHelper.class, "getAvailableEnchantmentResults", "RETURN", results, level, stack, possibleEnchantments);
    }
}
