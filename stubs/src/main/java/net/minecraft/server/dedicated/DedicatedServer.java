// Stand-in for Minecraft 1.21.11's dedicated server: runs a console line
// as a command (a leading / optional) or as one of the verbs that play the game's part (README).
package net.minecraft.server.dedicated;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.AABB;

public class DedicatedServer extends MinecraftServer {
    private static final AABB EVERYWHERE = new AABB(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** Everyone who ever joined; one who left keeps the inventory. */
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private int containerId;

    public DedicatedServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(BuiltInRegistries.ITEM, enchantments), Commands.CommandSelection.DEDICATED);
    }

    /** Runs one console line and returns what it printed. */
    public String handleConsoleInput(String line) {
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "join" -> {
                    ServerPlayer player = players.computeIfAbsent(w[1], name -> new ServerPlayer(overworld(), name));
                    if (!getPlayerList().getPlayers().contains(player)) {
                        getPlayerList().getPlayers().add(player);
                        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() { }, this);
                    }
                    print(out, w[1] + " joined the game");
                }
                case "leave" -> {
                    // No DISCONNECT event fires and the ServerPlayer object is kept for a later
                    // join, unlike a real disconnect.
                    getPlayerList().getPlayers().remove(online(w[1]));
                    print(out, w[1] + " left the game");
                }
                case "op" -> {
                    ops.add(w[1]);
                    print(out, "Made " + w[1] + " a server operator");
                }
                case "as" -> {
                    online(w[1]);
                    command(line.trim().split("\\s+", 3)[2], ops.contains(w[1]) ? PermissionSet.ALL_PERMISSIONS : PermissionSet.NO_PERMISSIONS, out);
                }
                case "give" -> {
                    Inventory inventory = online(w[1]).getInventory();
                    ItemStack stack = new ItemStack(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                    int slot = inventory.getFreeSlot();
                    // The whole count goes into one slot, with no merge into existing stacks or
                    // split at the stack limit as the game's /give does.
                    inventory.setItem(slot, stack);
                    print(out, "Gave " + stack + " to " + w[1] + " in slot " + slot);
                }
                case "copy" -> {
                    Inventory inventory = online(w[1]).getInventory();
                    ItemStack stack = inventory.getItem(Integer.parseInt(w[2])).copy();
                    int slot = inventory.getFreeSlot();
                    inventory.setItem(slot, stack);
                    print(out, "Copied " + describe(stack) + " to slot " + slot);
                }
                case "enchant" -> {
                    ItemStack stack = online(w[1]).getInventory().getItem(0);
                    if (stack.isEmpty()) throw new IllegalArgumentException(w[1] + " holds nothing in slot 0");
                    ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(stack.getEnchantments());
                    // Any level is set with no check of maximum level or compatibility, both of
                    // which the game's /enchant command rejects.
                    enchantments.set(this.enchantments.get(Identifier.parse(w[2])).orElseThrow(() -> unknown(w[2])), Integer.parseInt(w[3]));
                    EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
                    print(out, "Enchanted " + describe(stack));
                }
                case "drop" -> {
                    ServerPlayer player = online(w[1]);
                    int slot = Integer.parseInt(w[2]);
                    ItemStack stack = player.getInventory().getItem(slot);
                    player.getInventory().setItem(slot, ItemStack.EMPTY);
                    // The item lands at the player's feet with no motion; the game spawns a
                    // dropped item just below eye height and throws it forward.
                    player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
                    print(out, w[1] + " dropped " + describe(stack));
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) tickServer();
                    print(out, "Tick count " + getTickCount());
                }
                case "craft" -> {
                    ServerPlayer player = online(w[1]);
                    Item item = item(w[2]);
                    CraftingMenu menu = new CraftingMenu(++containerId, player);
                    menu.slotsChanged(new RecipeHolder<>(() -> new ItemStack(item, 1)));
                    ItemStack result = menu.resultSlots.getItem(0);
                    print(out, "Result slot: " + describe(result));
                    player.connection.sent.forEach(packet -> print(out, "Sent " + packet));
                    player.connection.sent.clear();
                    if (!result.isEmpty()) {
                        int slot = player.getInventory().getFreeSlot();
                        player.getInventory().setItem(slot, result);
                        menu.resultSlots.setItem(0, ItemStack.EMPTY);
                        print(out, w[1] + " took " + result + " into slot " + slot);
                    }
                }
                case "enchanting" -> {
                    ItemStack stack = online(w[1]).getInventory().getItem(0);
                    for (EnchantmentInstance offer : EnchantmentHelper.getAvailableEnchantmentResults(Integer.parseInt(w[2]), stack, enchantments.listElements().map(e -> e)))
                        print(out, "Offer " + offer.enchantment().unwrapKey().orElseThrow().identifier() + " " + offer.level());
                }
                case "inv" -> {
                    Inventory inventory = online(w[1]).getInventory();
                    for (int i = 0; i < inventory.getContainerSize(); i++)
                        if (!inventory.getItem(i).isEmpty()) print(out, "slot " + i + ": " + describe(inventory.getItem(i)));
                    if (out.isEmpty()) print(out, w[1] + " holds nothing");
                }
                case "items" -> {
                    for (ServerLevel level : getAllLevels())
                        for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, EVERYWHERE, e -> true))
                            print(out, level.dimension().identifier() + ": " + describe(entity.getItem()));
                    if (out.isEmpty()) print(out, "No item entities");
                }
                default -> command(line.trim(), PermissionSet.ALL_PERMISSIONS, out);
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            print(out, e.getMessage());
        }
        return out.toString();
    }

    private void command(String command, PermissionSet permissions, StringBuilder out) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(message -> print(out, message.getString()), permissions, this);
        dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    }

    private ServerPlayer online(String name) {
        ServerPlayer player = players.get(name);
        if (player == null || !getPlayerList().getPlayers().contains(player)) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(Identifier.parse(id)).orElseThrow(() -> unknown(id)).value();
    }
    private static IllegalArgumentException unknown(String id) {
        return new IllegalArgumentException("Unknown id " + id);
    }

    private static void print(StringBuilder out, String line) { out.append(line).append('\n'); }

    /** Count and id, then the custom data and the enchantments, if any. */
    private static String describe(ItemStack stack) {
        StringBuilder text = new StringBuilder(stack.toString());
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null) text.append(' ').append(data.copyTag());
        stack.getEnchantments().entrySet().forEach(e -> text.append(' ').append(e.getKey().unwrapKey().orElseThrow().identifier()).append(' ').append(e.getIntValue()));
        return text.toString();
    }
}
