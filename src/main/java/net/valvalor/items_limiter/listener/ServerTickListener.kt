package net.valvalor.items_limiter.listener

import net.valvalor.items_limiter.manager.EnchantmentLimitManager
import net.valvalor.items_limiter.manager.ItemLimitManager
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.server.MinecraftServer
import java.util.UUID

object ServerTickListener{
  private const val SCAN_INTERVAL = 200

  fun register(){
    ServerTickEvents.END_SERVER_TICK.register(::onServerTick)
  }

  private fun onServerTick(server:MinecraftServer){
    // Runs every 200 ticks, about every 10 seconds at the standard 20 ticks per second. Tick 0
    // also matches.
    if(server.tickCount % SCAN_INTERVAL != 0)return

    // One set for the whole pass, so a tag copied to another player or to the world is kept once.
    val seen = mutableSetOf<UUID>()
    for(player in server.playerList.players){
      ItemLimitManager.scanAndCleanPlayer(player, seen)
      EnchantmentLimitManager.scanAndClampPlayer(player)
    }

    ItemLimitManager.scanAndCleanWorld(server, seen)
  }
}
