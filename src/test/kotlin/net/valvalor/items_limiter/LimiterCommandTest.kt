/*
 * Runs the itemslimiter subcommands from the console and checks both the reply and what each
 * leaves behind: limits are written to config/items_limiter.json at once, reset edits the registry
 * file, reload rereads a hand-edited config, and scan enforces at once. Refused input and players
 * without op are checked too. The default config each test starts from caps mace at 1, bans thorns
 * and caps protection at 3.
 */
package net.valvalor.items_limiter

import net.valvalor.items_limiter.config.LimiterConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class LimiterCommandTest {
    private val t = TestServer.fresh()
    private fun registry() = File("config/items_limiter_registry.json").readText()

    @Test
    fun `item set and remove write the config at once`() {
        assertEquals("Set item limit for minecraft:elytra to 0\n", t.run("itemslimiter item set minecraft:elytra 0"))
        assertTrue("\"minecraft:elytra\": 0" in t.config())
        // The leading slash is accepted and gives the same reply.
        assertEquals("Removed item limit for minecraft:elytra\n", t.run("/itemslimiter item remove minecraft:elytra"))
        assertFalse("elytra" in t.config())
    }

    @Test
    fun `item list shows banned items and registered counts`() {
        t.run("itemslimiter item set minecraft:elytra 0", "join li", "give li minecraft:mace", "itemslimiter scan")
        // Limits are listed in the order they were set, after the default mace; 0 shows as BANNED,
        // and the count of 1 comes from the tag the scan registered.
        assertEquals("Item limits:\n  minecraft:mace -> max 1 (1 registered)\n  minecraft:elytra -> BANNED\n", t.run("itemslimiter item list"))
    }

    @Test
    fun `item reset frees the registry, so held copies go at the next scan`() {
        t.run("join re", "give re minecraft:mace", "itemslimiter scan")
        assertTrue("minecraft:mace" in registry())
        t.run("itemslimiter item reset minecraft:mace")
        assertFalse("minecraft:mace" in registry())
        // The held mace still carries its old tag, which the registry no longer has, so this scan
        // removes it.
        t.run("itemslimiter scan")
        assertEquals("re holds nothing\n", t.run("inv re"))
        // With the count back at 0, a new mace is registered and tagged again.
        t.run("give re minecraft:mace", "itemslimiter scan")
        assertTrue(t.tag in t.run("inv re"))
    }

    @Test
    fun `enchantment set, list and remove`() {
        assertEquals("Set enchantment max level for minecraft:sharpness to 2 (0 = banned)\n", t.run("itemslimiter enchantment set minecraft:sharpness 2"))
        assertTrue("\"minecraft:sharpness\": 2" in t.config())
        // A new limit is listed after the defaults.
        assertEquals("Enchantment limits:\n  minecraft:thorns -> BANNED\n  minecraft:protection -> max 3\n  minecraft:sharpness -> max 2\n",
            t.run("itemslimiter enchantment list"))
        assertEquals("Removed enchantment limit for minecraft:sharpness\n", t.run("itemslimiter enchantment remove minecraft:sharpness"))
        assertFalse("sharpness" in t.config())
    }

    @Test
    fun `reload reads a config edited by hand and keeps the limits when the root is not an object`() {
        // Keys left out of the file load as empty maps, not as the defaults.
        File("config/items_limiter.json").writeText("""{"item_limits": {"minecraft:stick": 2}}""")
        assertEquals("Items Limiter config reloaded from disk.\n", t.run("itemslimiter reload"))
        assertEquals(mapOf("minecraft:stick" to 2), LimiterConfig.itemLimits)
        assertTrue(LimiterConfig.enchantmentLimits.isEmpty())
        // A root that is an array is not applied: the stick limit loaded before stays in memory.
        File("config/items_limiter.json").writeText("[1]")
        t.run("itemslimiter reload")
        assertEquals(mapOf("minecraft:stick" to 2), LimiterConfig.itemLimits)
    }

    @Test
    fun `scan cleans inventories, clamps enchantments and cleans the world`() {
        // Slots 0 to 4 hold chestplate, elytra, mace, mace, elytra, and the last is dropped.
        // Protection 4 comes down to the cap of 3 and unbreaking, unlimited, stays; both elytras
        // and the surplus mace go.
        t.run("itemslimiter item set minecraft:elytra 0", "join sc", "give sc minecraft:diamond_chestplate", "enchant sc minecraft:protection 4",
            "enchant sc minecraft:unbreaking 3", "give sc minecraft:elytra", "give sc minecraft:mace", "give sc minecraft:mace",
            "give sc minecraft:elytra", "drop sc 4")
        assertEquals("Scan complete.\n", t.run("itemslimiter scan"))
        val inventory = t.run("inv sc").replace(t.tag, "TAG")
        assertEquals("slot 0: 1 minecraft:diamond_chestplate minecraft:protection 3 minecraft:unbreaking 3\nslot 2: 1 minecraft:mace TAG\n", inventory)
        assertEquals("No item entities\n", t.run("items"))
    }

    @Test
    fun `a negative number, an unknown id or a missing argument is refused and changes nothing`() {
        val before = t.config()
        // A negative count fails the argument's minimum of 0, and a line ending before the count
        // stops on a node with no action, which reads as Unknown command; the config file is
        // unchanged after all three.
        assertEquals("Integer must not be less than 0, found -1\n", t.run("itemslimiter item set minecraft:mace -1"))
        assertEquals("Can't find element 'minecraft:nope' of type 'minecraft:item'\n", t.run("itemslimiter item set minecraft:nope 1"))
        assertEquals("Unknown command\n", t.run("itemslimiter item set minecraft:mace"))
        assertEquals(before, t.config())
    }

    @Test
    fun `only opped players can run the command`() {
        // Without op the command is skipped at every level, so the guest gets Unknown command
        // rather than a permission error; the admin sees 0 registered because the registry starts
        // empty.
        t.run("join guest", "join admin", "op admin")
        assertEquals("Unknown command\n", t.run("as guest itemslimiter item list"))
        assertEquals("Item limits:\n  minecraft:mace -> max 1 (0 registered)\n", t.run("as admin itemslimiter item list"))
    }
}
