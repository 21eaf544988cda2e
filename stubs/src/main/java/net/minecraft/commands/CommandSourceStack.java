// Stand-in for Minecraft 1.21.11: who runs a command, and where its
// answers go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final PermissionSet permissions;
    private final MinecraftServer server;

    public CommandSourceStack(Consumer<Component> output, PermissionSet permissions, MinecraftServer server) {
        this.output = output;
        this.permissions = permissions;
        this.server = server;
    }

    public PermissionSet permissions() { return permissions; }
    public MinecraftServer getServer() { return server; }
    /**
     * Ignores broadcastToAdmins, which in the game also tells online operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }
}
