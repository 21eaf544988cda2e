// Stand-in for Minecraft 1.21.11.
package net.minecraft.server.permissions;

public class Permissions {
    public static final Permission COMMANDS_ADMIN = new Permission.HasCommandLevel(PermissionLevel.ADMINS);
}
