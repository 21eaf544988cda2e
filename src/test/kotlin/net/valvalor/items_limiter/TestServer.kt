package net.valvalor.items_limiter

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.Main
import net.valvalor.items_limiter.config.LimiterConfig
import net.valvalor.items_limiter.registry.ItemRegistry
import java.io.File

/** The mod booted once through the stand-in loader, as the start boots it; tests run console lines. */
object TestServer {
    init { File("config").deleteRecursively() }
    val server = Main.start()
    val bootConfig = File("config/items_limiter.json").readText()
    val tag = Regex("""\{items_limiter_tag="[-0-9a-f]{36}"}""")

    /** No one online, the default config and an empty registry. */
    fun fresh(): TestServer {
        server.playerList.players.clear()
        File("config/items_limiter.json").delete()
        LimiterConfig.load()
        BuiltInRegistries.ITEM.listElements().forEach { ItemRegistry.clearItem(it.key().identifier().toString()) }
        return this
    }

    fun run(vararg lines: String) = lines.joinToString("") { server.handleConsoleInput(it) }

    fun config() = File("config/items_limiter.json").readText()
}
