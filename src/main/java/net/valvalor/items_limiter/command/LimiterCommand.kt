/*
 * Registers the /itemslimiter command tree, which only sources passing the admin check can use.
 * The item and enchantment subcommands edit the LimiterConfig limit maps, keyed by registry id
 * strings, and save after each change; item reset instead clears ItemRegistry entries, and the
 * item list reads ItemRegistry counts. Reload re-reads the config, and scan runs the item and
 * enchantment managers over online players and then the world. register only hooks the Fabric
 * command callback; the tree is built when that event fires, using the registry access it
 * supplies.
 */
package net.valvalor.items_limiter.command

import com.mojang.brigadier.arguments.IntegerArgumentType
import net.valvalor.items_limiter.config.LimiterConfig
import net.valvalor.items_limiter.manager.EnchantmentLimitManager
import net.valvalor.items_limiter.manager.ItemLimitManager
import net.valvalor.items_limiter.registry.ItemRegistry
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.ResourceArgument
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import java.util.UUID

object LimiterCommand {
    /**
     * Checked once on the root literal through requires, so a source without admin permission
     * cannot run or see any subcommand below it.
     */
    private val isAdmin: (CommandSourceStack) -> Boolean =
        { Commands.LEVEL_ADMINS.check(it.permissions()) }

    fun register() {
        // The registryAccess given by the event is passed to every ResourceArgument, so item and
        // enchantment ids are checked against the live registries and an unknown id fails at parse
        // time, before any executes block runs.
        CommandRegistrationCallback.EVENT.register { dispatcher, registryAccess, _ ->
            dispatcher.register(
                Commands.literal("itemslimiter")
                    .requires(isAdmin)

                    // ── /itemslimiter item … ─────────────────────────────────────────
                    .then(
                        Commands.literal("item")

                            .then(
                                Commands.literal("set")
                                    .then(
                                        Commands.argument("item", ResourceArgument.resource(registryAccess, Registries.ITEM))
                                            .then(
                                                Commands.argument("limit", IntegerArgumentType.integer(0))
                                                    .executes { ctx ->
                                                        val itemHolder = ResourceArgument.getResource(ctx, "item", Registries.ITEM)
                                                        // The config key is the full namespaced id; typing
                                                        // diamond_sword resolves to the key
                                                        // "minecraft:diamond_sword", so both spellings
                                                        // update the same map entry.
                                                        val itemId = itemHolder.key().identifier().toString()
                                                        // integer(0) makes Brigadier reject negative input
                                                        // while parsing, so limit is always 0 or more here.
                                                        val limit = IntegerArgumentType.getInteger(ctx, "limit")
                                                        // Overwrites any earlier limit for this id. Nothing
                                                        // here touches copies already in ItemRegistry, so
                                                        // lowering a limit below the current registered
                                                        // count leaves those entries as they are.
                                                        LimiterConfig.itemLimits[itemId] = limit
                                                        // Each subcommand that changes a limit map calls
                                                        // save right after the change; reset is the only
                                                        // item subcommand that does not, since it changes
                                                        // only ItemRegistry.
                                                        LimiterConfig.save()
                                                        // The message is passed as a supplier, so it is
                                                        // built only when it is actually sent; true also
                                                        // echoes the feedback to other operators.
                                                        ctx.source.sendSuccess(
                                                            { Component.literal("Set item limit for $itemId to $limit") }, true
                                                        )
                                                        // Brigadier treats the returned int as the command's
                                                        // result count; 1 marks one successful execution.
                                                        1
                                                    }
                                            )
                                    )
                            )

                            .then(
                                Commands.literal("remove")
                                    .then(
                                        Commands.argument("item", ResourceArgument.resource(registryAccess, Registries.ITEM))
                                            .executes { ctx ->
                                                val itemHolder = ResourceArgument.getResource(ctx, "item", Registries.ITEM)
                                                val itemId = itemHolder.key().identifier().toString()
                                                // Removing an id that has no limit is not an error:
                                                // the map stays the same, the config is still saved
                                                // and success is still reported.
                                                LimiterConfig.itemLimits.remove(itemId)
                                                LimiterConfig.save()
                                                ctx.source.sendSuccess(
                                                    { Component.literal("Removed item limit for $itemId") }, true
                                                )
                                                1
                                            }
                                    )
                            )

                            .then(
                                Commands.literal("reset")
                                    .then(
                                        Commands.argument("item", ResourceArgument.resource(registryAccess, Registries.ITEM))
                                            .executes { ctx ->
                                                val itemHolder = ResourceArgument.getResource(ctx, "item", Registries.ITEM)
                                                val itemId = itemHolder.key().identifier().toString()
                                                // Leaves the item's limit in LimiterConfig unchanged
                                                // and saves no config; only the registry's record of
                                                // tagged copies for this id is cleared.
                                                ItemRegistry.clearItem(itemId)
                                                ctx.source.sendSuccess(
                                                    { Component.literal(
                                                        "Reset registry for $itemId — existing tagged copies cleared, " +
                                                        "new ones can now be registered."
                                                    ) }, true
                                                )
                                                1
                                            }
                                    )
                            )

                            .then(
                                Commands.literal("list")
                                    .executes { ctx ->
                                        if (LimiterConfig.itemLimits.isEmpty()) {
                                            // false keeps the list output private to the caller
                                            // instead of echoing it to other operators.
                                            ctx.source.sendSuccess({ Component.literal("No item limits configured.") }, false)
                                        } else {
                                            // One indented line per entry, in the map's iteration
                                            // order. With "minecraft:elytra" at 0 and
                                            // "minecraft:totem_of_undying" at 3 with one copy
                                            // registered, the output is "minecraft:elytra ->
                                            // BANNED" and "minecraft:totem_of_undying -> max 3 (1
                                            // registered)". Banned entries never show a count.
                                            val lines = LimiterConfig.itemLimits.entries.joinToString("\n") { (id, limit) ->
                                                val display = if (limit == 0) "BANNED" else "max $limit (${ItemRegistry.countFor(id)} registered)"
                                                "  $id -> $display"
                                            }
                                            ctx.source.sendSuccess(
                                                { Component.literal("Item limits:\n$lines") }, false
                                            )
                                        }
                                        // The list returns 1 in both branches, so an empty config
                                        // still counts as a successful run.
                                        1
                                    }
                            )
                    )

                    // ── /itemslimiter enchantment … ──────────────────────────────────
                    .then(
                        Commands.literal("enchantment")

                            .then(
                                Commands.literal("set")
                                    .then(
                                        Commands.argument("enchantment", ResourceArgument.resource(registryAccess, Registries.ENCHANTMENT))
                                            .then(
                                                Commands.argument("max_level", IntegerArgumentType.integer(0))
                                                    .executes { ctx ->
                                                        val enchHolder = ResourceArgument.getResource(ctx, "enchantment", Registries.ENCHANTMENT)
                                                        // Derived the same way as item ids, so "sharpness"
                                                        // and "minecraft:sharpness" refer to the same
                                                        // enchantment limit entry.
                                                        val enchId = enchHolder.key().identifier().toString()
                                                        // Also parsed with a floor of 0; the feedback text
                                                        // below states that 0 means the enchantment is
                                                        // banned.
                                                        val maxLevel = IntegerArgumentType.getInteger(ctx, "max_level")
                                                        // Replaces any earlier maximum for this enchantment;
                                                        // no stored item is changed until a scan or another
                                                        // caller of EnchantmentLimitManager runs.
                                                        LimiterConfig.enchantmentLimits[enchId] = maxLevel
                                                        LimiterConfig.save()
                                                        ctx.source.sendSuccess(
                                                            { Component.literal("Set enchantment max level for $enchId to $maxLevel (0 = banned)") },
                                                            true
                                                        )
                                                        1
                                                    }
                                            )
                                    )
                            )

                            .then(
                                Commands.literal("remove")
                                    .then(
                                        Commands.argument("enchantment", ResourceArgument.resource(registryAccess, Registries.ENCHANTMENT))
                                            .executes { ctx ->
                                                val enchHolder = ResourceArgument.getResource(ctx, "enchantment", Registries.ENCHANTMENT)
                                                val enchId = enchHolder.key().identifier().toString()
                                                // As with items, removing an absent id is silent:
                                                // the config is still saved and success is reported.
                                                LimiterConfig.enchantmentLimits.remove(enchId)
                                                LimiterConfig.save()
                                                ctx.source.sendSuccess(
                                                    { Component.literal("Removed enchantment limit for $enchId") }, true
                                                )
                                                1
                                            }
                                    )
                            )

                            .then(
                                Commands.literal("list")
                                    .executes { ctx ->
                                        if (LimiterConfig.enchantmentLimits.isEmpty()) {
                                            ctx.source.sendSuccess({ Component.literal("No enchantment limits configured.") }, false)
                                        } else {
                                            // Same layout as the item list without a registered
                                            // count; for example, "minecraft:mending" at 0 and
                                            // "minecraft:sharpness" at 3 print as "-> BANNED" and
                                            // "-> max 3".
                                            val lines = LimiterConfig.enchantmentLimits.entries.joinToString("\n") { (id, level) ->
                                                val display = if (level == 0) "BANNED" else "max $level"
                                                "  $id -> $display"
                                            }
                                            ctx.source.sendSuccess(
                                                { Component.literal("Enchantment limits:\n$lines") }, false
                                            )
                                        }
                                        1
                                    }
                            )
                    )

                    // ── /itemslimiter reload ─────────────────────────────────────────
                    .then(
                        Commands.literal("reload")
                            .executes { ctx ->
                                LimiterConfig.load()
                                // Sent once LimiterConfig.load returns; this subcommand does not
                                // reload ItemRegistry.
                                ctx.source.sendSuccess({ Component.literal("Items Limiter config reloaded from disk.") }, true)
                                1
                            }
                    )

                    // ── /itemslimiter scan ───────────────────────────────────────────
                    .then(
                        Commands.literal("scan")
                            .executes { ctx ->
                                val server = ctx.source.server
                                // This loop covers only players currently online. Each one gets
                                // item-limit cleanup and enchantment clamping. A tag met twice in
                                // the pass is kept only where it is met first.
                                val seen = mutableSetOf<UUID>()
                                // For each player, item cleanup runs before enchantment clamping,
                                // and the same seen set grows across all players in list order.
                                for (player in server.playerList.players) {
                                    // Receives the shared seen set, so which duplicate tag
                                    // survives depends on the order of players in the list.
                                    ItemLimitManager.scanAndCleanPlayer(player, seen)
                                    EnchantmentLimitManager.scanAndClampPlayer(player)
                                }
                                // Runs only after every online player is handled and reuses the
                                // same set, so tags already met in player inventories count as
                                // seen during the world pass.
                                ItemLimitManager.scanAndCleanWorld(server, seen)
                                // The reply always reports completion and carries no counts of
                                // what was removed or clamped.
                                ctx.source.sendSuccess({ Component.literal("Scan complete.") }, true)
                                1
                            }
                    )

            )
        }
    }
}
