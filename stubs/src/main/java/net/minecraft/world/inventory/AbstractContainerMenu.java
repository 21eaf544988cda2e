// Stand-in for Minecraft 1.21.11.
package net.minecraft.world.inventory;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private int stateId;
    /** What the client was last told each slot holds. */
    private final Map<Integer, ItemStack> remoteSlots = new HashMap<>();

    /**
     * Unlike Minecraft, no menu type is taken.
     */
    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    public void setRemoteSlot(int slot, ItemStack stack) { remoteSlots.put(slot, stack); }
}
