// Stand-in for Minecraft 1.21.11.
package net.minecraft.server.permissions;

public interface PermissionCheck {
    boolean check(PermissionSet permissions);

    record Require(Permission permission) implements PermissionCheck {
        @Override public boolean check(PermissionSet permissions) { return permissions.hasPermission(permission); }
    }
}
