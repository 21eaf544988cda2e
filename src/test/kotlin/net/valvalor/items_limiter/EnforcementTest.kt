/*
 * Checks the enforcement that runs without a typed command: the scan every 200 ticks, cleanup
 * after a join, the sweep of dropped items, one holder per tag, refused crafts and enchanting
 * offers. Each test drives the shared server with console lines and compares printed inventories
 * or item lists, with each tag replaced by TAG so the assertions don't depend on its UUID. The
 * tick count carries over between tests, so waits are counted from the current tick.
 */
package net.valvalor.items_limiter

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EnforcementTest {
    private val t = TestServer.fresh()
    /**
     * Ticks left until the next multiple of 200: at tick 450 it gives 200 - 50 = 150, and at tick
     * 400 a full 200, never 0.
     */
    private fun ticksToScan() = 200 - t.server.tickCount % 200
    private fun inv(name: String) = t.run("inv $name").replace(t.tag, "TAG")

    @Test
    fun `the timer scans players and enchantments on every 200th tick only`() {
        // The tick after the join lets the join cleanup pass before the items arrive, so only the
        // timed scan can strip the banned thorns and the second mace.
        t.run("join ti", "tick", "give ti minecraft:mace", "enchant ti minecraft:thorns 1", "give ti minecraft:mace")
        val before = inv("ti")
        t.run("tick ${ticksToScan() - 1}")
        assertEquals(before, inv("ti"))
        t.run("tick")
        assertEquals("slot 0: 1 minecraft:mace TAG\n", inv("ti"))
    }

    @Test
    fun `a joining player is cleaned on the next tick`() {
        t.run("join jo", "tick", "give jo minecraft:mace", "enchant jo minecraft:thorns 2", "give jo minecraft:mace", "leave jo", "join jo")
        if (ticksToScan() == 1) t.run("tick")
        assertEquals("slot 0: 1 minecraft:mace minecraft:thorns 2\nslot 1: 1 minecraft:mace\n", inv("jo"))
        t.run("tick")
        assertEquals("slot 0: 1 minecraft:mace TAG\n", inv("jo"))
    }

    @Test
    fun `the world scan discards banned, surplus and unregistered items and keeps registered ones`() {
        // Slot 0 holds the mace tagged by the first scan, which reset leaves unregistered; slot 1
        // holds an elytra, banned at 0; slots 2 and 3 hold untagged maces. After the drops, the
        // world is expected to hold one newly tagged mace, since the limit of 1 leaves room for
        // just one.
        t.run("itemslimiter item set minecraft:elytra 0", "join wo", "tick", "give wo minecraft:mace", "itemslimiter scan",
            "itemslimiter item reset minecraft:mace", "give wo minecraft:elytra", "give wo minecraft:mace", "give wo minecraft:mace",
            "drop wo 0", "drop wo 1", "drop wo 2", "drop wo 3", "tick ${ticksToScan()}")
        val kept = "minecraft:overworld: 1 minecraft:mace TAG\n"
        assertEquals(kept, t.run("items").replace(t.tag, "TAG"))
        // A second full period must keep that mace, whose tag is now registered.
        t.run("tick 200")
        assertEquals(kept, t.run("items").replace(t.tag, "TAG"))
    }

    @Test
    fun `a copied tag is kept once across the inventories and the world`() {
        t.run("join co", "give co minecraft:mace", "itemslimiter scan", "copy co 0", "copy co 0", "drop co 2", "tick ${ticksToScan()}")
        assertEquals("slot 0: 1 minecraft:mace TAG\n", inv("co"))
        assertEquals("No item entities\n", t.run("items"))
    }

    @Test
    fun `crafting is blocked for banned items and at the limit`() {
        t.run("itemslimiter item set minecraft:elytra 0", "itemslimiter item set minecraft:diamond 1", "join cr")
        val banned = t.run("craft cr minecraft:elytra")
        assertTrue(banned.startsWith("Result slot: 0 minecraft:air\n"), banned)
        assertTrue(banned.endsWith("slot=0, item=0 minecraft:air]\n"), banned)
        assertTrue("cr took 1 minecraft:diamond" in t.run("craft cr minecraft:diamond"))
        // This scan registers the crafted diamond, filling its limit of 1, so the next diamond is
        // refused while a stick, with no limit, still crafts.
        t.run("itemslimiter scan")
        assertTrue(t.run("craft cr minecraft:diamond").startsWith("Result slot: 0 minecraft:air\n"))
        assertTrue("cr took 1 minecraft:stick" in t.run("craft cr minecraft:stick"))
    }

    @Test
    fun `the enchanting table loses banned offers and clamps the rest`() {
        t.run("join en", "give en minecraft:diamond_chestplate")
        // Under the default config thorns is banned and protection is capped at 3; sharpness 4
        // shows that an enchantment without a limit keeps its level.
        assertEquals("Offer minecraft:protection 3\nOffer minecraft:sharpness 4\nOffer minecraft:unbreaking 3\nOffer minecraft:mending 1\n",
            t.run("enchanting en 30"))
    }
}
