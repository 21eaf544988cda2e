/*
 * Serves as the Fabric mod entry point: onInitialize sets up ModComponents, loads LimiterConfig
 * and then ItemRegistry, and registers the tick, join and command hooks only after that, so stored
 * state is loaded before any handler is registered.
 */
package net.valvalor.items_limiter

import net.valvalor.items_limiter.command.LimiterCommand
import net.valvalor.items_limiter.config.LimiterConfig
import net.valvalor.items_limiter.listener.PlayerJoinListener
import net.valvalor.items_limiter.listener.ServerTickListener
import net.valvalor.items_limiter.registry.ItemRegistry
import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object ItemsLimiter : ModInitializer {
    private val logger = LoggerFactory.getLogger("items-limiter")

    override fun onInitialize() {
        logger.info("Initializing Items Limiter")

        ModComponents.init()
        LimiterConfig.load()
        ItemRegistry.load()

        ServerTickListener.register()
        PlayerJoinListener.register()
        LimiterCommand.register()

        logger.info("Items Limiter initialized")
    }
}
