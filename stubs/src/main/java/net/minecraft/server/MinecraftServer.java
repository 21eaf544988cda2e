// Stand-in for Minecraft 1.21.11: players, three levels, some vanilla
// enchantments, queued tasks and the tick.
package net.minecraft.server;

import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    protected final MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
    private final PlayerList playerList = new PlayerList();
    private final List<ServerLevel> levels = List.of(new ServerLevel(this, Level.OVERWORLD), new ServerLevel(this, Level.NETHER), new ServerLevel(this, Level.END));
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer() {
        enchantments.register("protection", new Enchantment(4));
        enchantments.register("thorns", new Enchantment(3));
        enchantments.register("sharpness", new Enchantment(5));
        enchantments.register("unbreaking", new Enchantment(3));
        enchantments.register("mending", new Enchantment(1));
    }

    public PlayerList getPlayerList() { return playerList; }
    public Iterable<ServerLevel> getAllLevels() { return levels; }
    public ServerLevel overworld() { return levels.get(0); }
    public int getTickCount() { return tickCount; }

    /** Queues task for the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** One tick: the queued tasks run, the count rises, END_SERVER_TICK fires. */
    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        tickCount++;
        // Only END_SERVER_TICK fires here; with Fabric API on the real server START_SERVER_TICK
        // also fires first, and the levels tick in between, which this stub skips.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
