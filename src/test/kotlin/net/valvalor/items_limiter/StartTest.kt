/*
 * Checks the first boot: the config the mod wrote before any test, compared as parsed JSON so
 * spacing and key order don't matter, holds the defaults, and the command registered at boot
 * answers.
 */
package net.valvalor.items_limiter

import com.google.gson.JsonParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the start writes the default config and the command answers`() {
        val defaults = """{"item_limits":{"minecraft:mace":1},"enchantment_limits":{"minecraft:thorns":0,"minecraft:protection":3}}"""
        assertEquals(JsonParser.parseString(defaults), JsonParser.parseString(TestServer.bootConfig))
        assertEquals("Enchantment limits:\n  minecraft:thorns -> BANNED\n  minecraft:protection -> max 3\n",
            TestServer.fresh().run("itemslimiter enchantment list"))
    }
}
