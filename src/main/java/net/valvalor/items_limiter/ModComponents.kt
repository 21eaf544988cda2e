/*
 * Reads and writes a UUID, stored as a string under one key of an item stack's vanilla custom data
 * component; hasTag is simply getTag returning non-null.
 */
package net.valvalor.items_limiter

import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.StringTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import org.slf4j.LoggerFactory
import java.util.UUID

/**
 * Manages the custom item tag used to identify registered items.
 *
 * Uses [DataComponents.CUSTOM_DATA], a vanilla data component. The custom data
 * compound key [TAG_KEY] holds the item's UUID string.
 */
object ModComponents {
    private const val TAG_KEY = "items_limiter_tag"

    private const val DEBUG = false

    private fun debug(msg: String) { if (DEBUG) logger.warn("[DEBUG] $msg") }

    fun getTag(stack: ItemStack): UUID? {
        val customData = stack.get(DataComponents.CUSTOM_DATA) ?: return null
        val tag = customData.copyTag()
        if (!tag.contains(TAG_KEY)) return null
        return try {
            // A value under the key that is not a string tag gives null without logging; a string
            // that is not a valid UUID, such as "abc", throws, is logged below and also gives
            // null.
            UUID.fromString((tag.get(TAG_KEY) as? StringTag)?.value() ?: return null)
        } catch (_: IllegalArgumentException) {
            logger.warn("getTag: failed to parse UUID from '${tag.getString(TAG_KEY)}'")
            null
        }
    }

    fun setTag(stack: ItemStack, uuid: UUID) {
        // Starting from the stack's current custom data keeps any other keys it holds; the updated
        // compound is then set back on the stack as a new component.
        val existing = stack.get(DataComponents.CUSTOM_DATA)?.copyTag() ?: CompoundTag()
        existing.putString(TAG_KEY, uuid.toString())
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(existing))
    }

    private val logger = LoggerFactory.getLogger("items-limiter/mod-components")

    fun hasTag(stack: ItemStack): Boolean = getTag(stack) != null
    fun init() {}
}
