/*
 * Checks the rules under the commands: the registry hands out no more tags than the limit and,
 * after load(), reads back the same tags and count. ModComponents.getTag turns a malformed tag
 * into null instead of failing.
 */
package net.valvalor.items_limiter

import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.valvalor.items_limiter.registry.ItemRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RulesTest {
    @Test
    fun `the registry stops at the limit and reads back what it wrote`() {
        // Called only for its reset, so the stick starts with no registered tags.
        TestServer.fresh()
        // Each call returns a new tag until the count reaches the limit passed: with a limit of 2,
        // the third call gets null.
        val first = ItemRegistry.tryRegister("minecraft:stick", 2)!!
        val second = ItemRegistry.tryRegister("minecraft:stick", 2)!!
        assertNull(ItemRegistry.tryRegister("minecraft:stick", 2))
        ItemRegistry.load()
        assertEquals(2, ItemRegistry.countFor("minecraft:stick"))
        assertTrue(ItemRegistry.isRegistered("minecraft:stick", first) && ItemRegistry.isRegistered("minecraft:stick", second))
    }

    @Test
    fun `getTag is null for a tag that is not a string or not a UUID`() {
        val stack = ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse("minecraft:stick")).get().value(), 1)
        // A compound under the key is not a string, and a string that doesn't parse as a UUID is
        // the second case; both give null.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(CompoundTag().apply { put("items_limiter_tag", CompoundTag()) }))
        assertNull(ModComponents.getTag(stack))
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(CompoundTag().apply { putString("items_limiter_tag", "not-a-uuid") }))
        assertNull(ModComponents.getTag(stack))
    }
}
