// Stand-in for Minecraft 1.21.11.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private final String name;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public Inventory getInventory() { return inventory; }
    public Component getName() { return Component.literal(name); }

    /** The main hand holds slot 0; feet to head are slots 36 to 39, the off hand 40. */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            // Always slot 0, where Minecraft's main hand follows the selected hotbar slot.
            case MAINHAND -> inventory.getItem(0);
            case OFFHAND -> inventory.getItem(40);
            case BODY, SADDLE -> ItemStack.EMPTY;
            default -> inventory.getItem(36 + slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }
}
