// Stand-in for Minecraft 1.21.11.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private double x, y, z;
    private boolean removed;

    protected Entity(Level level) { this.level = level; }
    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Just sets a flag; the game also removes the entity.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
}
