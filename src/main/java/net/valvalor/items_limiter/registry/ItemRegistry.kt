package net.valvalor.items_limiter.registry

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory
import java.util.UUID

object ItemRegistry {

    private val logger = LoggerFactory.getLogger("items-limiter/registry")
    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val registryFile = FabricLoader.getInstance().configDir
        .resolve("items_limiter_registry.json").toFile()

    // itemId -> list of registered UUIDs
    private val registry = mutableMapOf<String, MutableList<UUID>>()

    fun load() {
        if (!registryFile.exists()) {
            registry.clear()
            return
        }
        try {
            // The root must be a JSON object of item id to an array of UUID strings. Any other
            // shape throws, and the error is logged.
            val root = registryFile.reader().use { JsonParser.parseReader(it) } as JsonObject
            // The map is cleared only after the file parses, so an unreadable file leaves the
            // earlier entries. A bad UUID further on leaves only the items read before it.
            registry.clear()
            for ((itemId, arr) in root.entrySet()) {
                val uuids = arr.asJsonArray.map { UUID.fromString(it.asString) }.toMutableList()
                registry[itemId] = uuids
            }
            logger.info("Loaded item registry: ${registry.size} tracked items")
        } catch (e: Exception) {
            logger.error("Failed to load item registry", e)
        }
    }

    fun save() {
        try {
            val root = JsonObject()
            for ((itemId, uuids) in registry) {
                val arr = JsonArray()
                uuids.forEach { arr.add(it.toString()) }
                root.add(itemId, arr)
            }
            registryFile.writeText(gson.toJson(root))
        } catch (e: Exception) {
            logger.error("Failed to save item registry", e)
        }
    }

    /**
     * Returns how many instances of [itemId] are currently registered.
     */
    fun countFor(itemId: String): Int = registry[itemId]?.size ?: 0

    /**
     * Returns true if [uuid] already has a registry entry for [itemId].
     */
    fun isRegistered(itemId: String, uuid: UUID): Boolean =
        registry[itemId]?.contains(uuid) ?: false

    /**
     * Registers a new instance of [itemId] if the limit has not been reached.
     * Returns the assigned UUID on success, null if the limit is hit.
     */
    fun tryRegister(itemId: String, limit: Int): UUID? {
        val list = registry.getOrPut(itemId) { mutableListOf() }
        // With limit 3 and 3 UUIDs listed, this returns null. A limit of 0 or less always returns
        // null but still leaves an empty entry from getOrPut.
        if (list.size >= limit) return null
        val uuid = UUID.randomUUID()
        list.add(uuid)
        // Each change rewrites the whole file. If the write fails, it is only logged and the
        // change stays in memory.
        save()
        return uuid
    }

    /**
     * Unregisters [uuid] from [itemId].
     */
    fun unregister(itemId: String, uuid: UUID) {
        // The file is saved even when nothing was removed, and an emptied list stays in the map.
        registry[itemId]?.remove(uuid)
        save()
    }

    /**
     * Clears all tracking for [itemId].
     */
    fun clearItem(itemId: String) {
        registry.remove(itemId)
        save()
    }
}
