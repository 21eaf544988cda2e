// Stand-in for Minecraft 1.21.11: some vanilla items.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = items();

    private static DefaultedRegistry<Item> items() {
        // Unregistered items get key null here, not the game's minecraft:air.
        class Items extends MappedRegistry<Item> implements DefaultedRegistry<Item> {
            Items() { super(Registries.ITEM); }
        }
        Items items = new Items();
        for (String name : List.of("mace", "diamond", "diamond_sword", "diamond_chestplate", "elytra", "totem_of_undying", "stick"))
            items.register(name, new Item());
        return items;
    }
}
