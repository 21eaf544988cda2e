/*
 * Registers a connection handler that, for each joining player, runs
 * ItemLimitManager.scanAndCleanPlayer and then EnchantmentLimitManager.scanAndClampPlayer.
 */
package net.valvalor.items_limiter.listener

import net.valvalor.items_limiter.manager.EnchantmentLimitManager
import net.valvalor.items_limiter.manager.ItemLimitManager
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents

object PlayerJoinListener{
  fun register(){
    ServerPlayConnectionEvents.JOIN.register{handler,_,_->
      val player = handler.player
      // The scans are queued on the server's executor instead of running directly inside the JOIN
      // callback.
      player.level().server.execute{
        ItemLimitManager.scanAndCleanPlayer(player)
        EnchantmentLimitManager.scanAndClampPlayer(player)
      }
    }
  }
}
