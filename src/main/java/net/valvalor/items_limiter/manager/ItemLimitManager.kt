/*
 * Caps how many copies of each configured item id may exist, using a per-id limit from
 * LimiterConfig, where 0 bans the item outright. Both scans, over player inventories and over
 * dropped item entities, apply the same rules. Items without a configured limit are ignored. An
 * untagged stack asks ItemRegistry for a new UUID and is tagged, or is removed when none is
 * granted. A tagged stack must still be registered and not already seen. The caller-supplied
 * `seen` set carries UUIDs across calls, and shouldBlockCraft checks the registry count before a
 * craft.
 */
package net.valvalor.items_limiter.manager

import java.util.UUID

import net.valvalor.items_limiter.ModComponents
import net.valvalor.items_limiter.config.LimiterConfig
import net.valvalor.items_limiter.registry.ItemRegistry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB

import org.slf4j.LoggerFactory

object ItemLimitManager {
    private val logger = LoggerFactory.getLogger("items-limiter/manager")
    /**
     * Because DEBUG is a compile-time false, debug() writes nothing; setting it to true routes
     * every debug message through logger.info.
     */
    private const val DEBUG = false

    private fun debug(msg: String) {
        if (DEBUG) logger.info("[DEBUG] $msg")
    }

    /**
     * This registry key string is the key for both the LimiterConfig limit lookup and the
     * ItemRegistry calls below.
     */
    fun itemId(stack: ItemStack): String {
        return BuiltInRegistries.ITEM.getKey(stack.item).toString()
    }

    fun isTagged(stack: ItemStack): Boolean {
        return ModComponents.hasTag(stack)
    }

    fun tagStack(stack: ItemStack, uuid: UUID) {
        ModComponents.setTag(stack, uuid)
    }

    /**
     * The default `seen` is fresh for each call. Passing one set to several player scans and the
     * world scan makes the first stack met with a UUID the keeper and removes any later stack
     * carrying that UUID.
     */
    fun scanAndCleanPlayer(player: ServerPlayer, seen: MutableSet<UUID> = mutableSetOf()) {
        debug("scanAndCleanPlayer: starting scan for ${player.name.string}")
        val inventory = player.inventory

        for (i in 0 until inventory.containerSize) {
            val stack = inventory.getItem(i)
            if (stack.isEmpty) continue

            val id = itemId(stack)
            val limit = LimiterConfig.getItemLimit(id) ?: continue

            debug("scanAndCleanPlayer: slot=$i id=$id limit=$limit tagged=${isTagged(stack)}")

            // A banned item is cleared whether or not it is tagged, and the registry is not
            // touched.
            if (limit == 0) {
                debug("scanAndCleanPlayer: slot=$i $id — banned, removing")
                inventory.setItem(i, ItemStack.EMPTY)
                continue
            }

            if (!isTagged(stack)) {
                // attempt to register
                debug("scanAndCleanPlayer: slot=$i $id — untagged, attempting register (current count=${ItemRegistry.countFor(id)}/$limit)")
                // A null result is handled as an exhausted cap. For example, with limit 3 and
                // tryRegister returning null, the stack in this slot is cleared.
                val uuid = ItemRegistry.tryRegister(id, limit)
                if (uuid != null) {
                    // The tag is written onto the stack object held by the slot, so no setItem
                    // call follows.
                    tagStack(stack, uuid)
                    debug("scanAndCleanPlayer: slot=$i $id — registered and tagged uuid=$uuid")
                    logger.info("[SCAN] Tagged new $id for ${player.name.string} slot $i | uuid=$uuid")
                } else {
                    debug("scanAndCleanPlayer: slot=$i $id — registry full (count=${ItemRegistry.countFor(id)}/$limit), removing")
                    inventory.setItem(i, ItemStack.EMPTY)
                    logger.info("[SCAN] Removed $id from ${player.name.string} slot $i — limit exhausted")
                }
            } else {
                val uuid = ModComponents.getTag(stack)
                debug("scanAndCleanPlayer: slot=$i $id — tagged uuid=$uuid, checking registry")
                // a tagged stack is kept only while its uuid is registered under this same item
                // id and no stack seen earlier in this scan carries it; otherwise it is removed.
                if (uuid == null || !ItemRegistry.isRegistered(id, uuid) || !seen.add(uuid)) {
                    debug("scanAndCleanPlayer: slot=$i $id — uuid=$uuid NOT in registry or a copy, removing")
                    inventory.setItem(i, ItemStack.EMPTY)
                    logger.info("[SCAN] Removed $id from ${player.name.string} slot $i — tag not in registry or a copy")
                } else {
                    debug("scanAndCleanPlayer: slot=$i $id — uuid=$uuid confirmed in registry, KEEP")
                }
            }
        }
        debug("scanAndCleanPlayer: done for ${player.name.string}")
    }

    /**
     * The box spans ±3e7 on X and Z and -2048 to 2048 on Y, and the always-true predicate below
     * accepts every ItemEntity the box query returns.
     */
    private val worldBounds = AABB(-3e7, -2048.0, -3e7, 3e7, 2048.0, 3e7)

    /**
     * The same rules apply as for players, but a failing item is removed with entity.discard()
     * instead of clearing a slot.
     */
    fun scanAndCleanWorld(server: MinecraftServer, seen: MutableSet<UUID> = mutableSetOf()) {
        debug("scanAndCleanWorld: starting")
        for (level in server.allLevels) {
            val entities = level.getEntitiesOfClass(
                ItemEntity::class.java,
                worldBounds
            ) { true }
            debug("scanAndCleanWorld: level=${level.dimension().identifier()} found ${entities.size} item entities")
            for (entity in entities) {
                val stack = entity.item
                if (stack.isEmpty) continue
                val id = itemId(stack)
                val limit = LimiterConfig.getItemLimit(id) ?: continue

                debug("scanAndCleanWorld: $id limit=$limit tagged=${isTagged(stack)}")

                if (limit == 0) {
                    debug("scanAndCleanWorld: $id — banned, discarding")
                    entity.discard()
                    continue
                }

                if (!isTagged(stack)) {
                    debug("scanAndCleanWorld: $id — untagged, attempting register (current count=${ItemRegistry.countFor(id)}/$limit)")
                    val uuid = ItemRegistry.tryRegister(id, limit)
                    if (uuid != null) {
                        tagStack(stack, uuid)
                        debug("scanAndCleanWorld: $id — registered and tagged uuid=$uuid")
                        logger.info("[SCAN] Tagged new $id in world | uuid=$uuid")
                    } else {
                        debug("scanAndCleanWorld: $id — registry full, discarding")
                        entity.discard()
                        logger.info("[SCAN] Discarded $id in world — limit exhausted")
                    }
                } else {
                    val uuid = ModComponents.getTag(stack)
                    debug("scanAndCleanWorld: $id — tagged uuid=$uuid, checking registry")
                    // Sharing `seen` with player scans lets a world drop be discarded when a
                    // player stack already claimed its UUID.
                    if (uuid == null || !ItemRegistry.isRegistered(id, uuid) || !seen.add(uuid)) {
                        debug("scanAndCleanWorld: $id — uuid=$uuid NOT in registry or a copy, discarding")
                        entity.discard()
                        logger.info("[SCAN] Discarded $id in world — tag not in registry or a copy")
                    } else {
                        debug("scanAndCleanWorld: $id — uuid=$uuid confirmed in registry, KEEP")
                    }
                }
            }
        }
        debug("scanAndCleanWorld: done")
    }

    /**
     * Blocks when the item is banned or its registered count has reached the limit. For example,
     * limit 2 with count 2 blocks, while count 1 allows. Nothing is registered here.
     */
    fun shouldBlockCraft(itemId: String): Boolean {
        val limit = LimiterConfig.getItemLimit(itemId) ?: return false.also {
            debug("shouldBlockCraft: $itemId — not limited, allow")
        }
        if (limit == 0) {
            debug("shouldBlockCraft: $itemId — banned, block")
            return true
        }
        val current = ItemRegistry.countFor(itemId)
        val blocked = current >= limit
        debug("shouldBlockCraft: $itemId count=$current limit=$limit → ${if (blocked) "BLOCK" else "ALLOW"}")
        return blocked
    }
}
