package net.valvalor.items_limiter.manager

import net.valvalor.items_limiter.config.LimiterConfig
import net.minecraft.core.Holder
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.item.enchantment.EnchantmentHelper
import net.minecraft.world.item.enchantment.ItemEnchantments

object EnchantmentLimitManager {

    /**
     * returns the identifier string for the enchantment holder, used as config key.
     */
    fun enchantmentId(holder: Holder<Enchantment>): String {
        // holders without a registry key all share the key "unknown" in config lookups.
        return holder.unwrapKey()
            .map { it.identifier().toString() }
            .orElse("unknown")
    }

    /**
     * returns the configured max level for the enchantment, or null if not configured at all.
     * 0 means the enchantment is explicitly banned.
     */
    fun getConfiguredMax(holder: Holder<Enchantment>): Int? {
        return LimiterConfig.getEnchantmentMaxLevel(enchantmentId(holder))
    }

    /**
     * checks if an enchantment id (Identifier string) has a configured max level.
     * returns null if not configured, otherwise the max level (0 = banned).
     */
    fun getConfiguredMaxById(id: String): Int? {
        return LimiterConfig.getEnchantmentMaxLevel(id)
    }

    /**
     * returns true if the enchantment is configured at level 0 (banned).
     */
    fun isBanned(holder: Holder<Enchantment>): Boolean {
        val max = getConfiguredMax(holder)
        // null means not configured, which does not count as banned.
        return max != null && max == 0
    }

    /**
     * clamps or strips enchantments on a given ItemStack based on config.
     * if an enchantment level exceeds config max, it's clamped.
     * if an enchantment is set to 0, it's removed entirely.
     * if an enchantment not in config, it's left alone.
     *
     * returns true if any modification was made.
     */
    fun clampEnchantments(stack: ItemStack): Boolean {
        if (stack.isEmpty) return false

        val enchantments = stack.enchantments
        var modified = false

        // mutable copy used to build the replacement enchantment set
        val builder = ItemEnchantments.Mutable(enchantments)

        // iterates the original set, not the builder, so changes to the builder don't affect the
        // loop.
        for (entry in enchantments.entrySet()) {
            val holder = entry.key
            val currentLevel = entry.intValue
            val maxLevel = getConfiguredMax(holder) ?: continue // not configured, leave it

            if (maxLevel == 0) {
                // level 0 makes the builder drop the entry, so a banned enchantment is stripped
                // rather than kept at level 0.
                builder.set(holder, 0)
                modified = true
            } else if (currentLevel > maxLevel) {
                builder.set(holder, maxLevel)
                modified = true
            }
        }

        if (modified) {
            EnchantmentHelper.setEnchantments(stack, builder.toImmutable())
        }

        return modified
    }

    /**
     * scans all of a player's inventory slots and clamps enchantments on every item.
     */
    fun scanAndClampPlayer(player: ServerPlayer) {
        val inventory = player.inventory

        for (i in 0 until inventory.containerSize) {
            clampEnchantments(inventory.getItem(i))
        }

        // also check every equipment slot
        for (slot in net.minecraft.world.entity.EquipmentSlot.entries) {
            clampEnchantments(player.getItemBySlot(slot))
        }
    }
}
