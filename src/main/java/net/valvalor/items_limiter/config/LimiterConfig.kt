/*
 * Keeps item and enchantment limits in two mutable maps keyed by id string, read from and written
 * to items_limiter.json in the Fabric config directory. load creates that file with defaults when
 * it is missing, then parses it and replaces both maps. save writes the maps back in the same
 * two-object layout that load reads, so a save followed by a load yields the same entries. The
 * lookup methods read the maps directly and return null for any id with no entry.
 */
package net.valvalor.items_limiter.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

import kotlin.text.Charsets

import net.fabricmc.loader.api.FabricLoader

import org.slf4j.LoggerFactory

object LimiterConfig{
  private val logger = LoggerFactory.getLogger("items-limiter/config")
  private val gson = GsonBuilder().setPrettyPrinting().create()
  private val configFile:File = FabricLoader.getInstance().configDir
    .resolve("items_limiter.json")
    .toFile()

  val itemLimits = mutableMapOf<String,Int>()
  val enchantmentLimits = mutableMapOf<String,Int>()

  fun load(){
    // writeDefaults runs outside the try, so an error while writing the default file propagates
    // out of load.
    if(!configFile.exists()){
      writeDefaults()
    }

    try{
      // A root that is not a JSON object, a section that is not an object, or a non-numeric value
      // throws and is caught below, while an absent section is skipped.
      val root = InputStreamReader(FileInputStream(configFile), Charsets.UTF_8).use{JsonParser.parseReader(it)} as JsonObject

      itemLimits.clear()
      // Each key becomes one map entry, so "minecraft:mace": 1 gives itemLimits["minecraft:mace"]
      // = 1.
      root.getAsJsonObject("item_limits")?.entrySet()?.forEach{(k,v)->
        itemLimits[k] = v.asInt
      }

      enchantmentLimits.clear()
      root.getAsJsonObject("enchantment_limits")?.entrySet()?.forEach{(k,v)->
        enchantmentLimits[k] = v.asInt
      }

      logger.info("Loaded config: ${itemLimits.size} item limits, ${enchantmentLimits.size} enchantment limits")
    } catch(e:Exception){
      logger.error("Failed to load config, using defaults", e)
    }
  }

  fun save(){
    try{
      val root = JsonObject()

      val items = JsonObject()
      itemLimits.forEach{(k,v)->items.addProperty(k,v)}
      root.add("item_limits",items)

      val enchants = JsonObject()
      enchantmentLimits.forEach{(k,v)->enchants.addProperty(k,v)}
      root.add("enchantment_limits",enchants)

      configFile.writeText(gson.toJson(root))
      logger.info("Saved config: ${itemLimits.size} item limits, ${enchantmentLimits.size} enchantment limits")
    } catch(e:Exception){
      logger.error("Failed to save config", e)
    }
  }

  private fun writeDefaults(){
    val root = JsonObject()

    val items = JsonObject()
    items.addProperty("minecraft:mace",1)
    root.add("item_limits",items)

    val enchants = JsonObject()
    enchants.addProperty("minecraft:thorns",0)
    enchants.addProperty("minecraft:protection",3)
    root.add("enchantment_limits",enchants)

    configFile.writeText(gson.toJson(root))
    logger.info("Wrote default config to ${configFile.path}")
  }

  fun getItemLimit(itemId:String): Int? = itemLimits[itemId]

  fun getEnchantmentMaxLevel(enchantmentId:String): Int? = enchantmentLimits[enchantmentId]
}
