// Stand-in for Minecraft 1.21.11: a crafting table's menu.
package net.minecraft.world.inventory;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.jetbrains.annotations.Nullable;

public class CraftingMenu extends AbstractContainerMenu {
    public static final int RESULT_SLOT = 0;
    public final ResultContainer resultSlots = new ResultContainer();
    private final CraftingContainer craftSlots = new CraftingContainer() { };
    private final ServerPlayer player;

    public CraftingMenu(int containerId, ServerPlayer player) {
        super(containerId);
        this.player = player;
    }

    /** The grid changed and now forms recipe (null: none). */
    public void slotsChanged(@Nullable RecipeHolder<CraftingRecipe> recipe) {
        slotChangedCraftingGrid(this, player.level(), player, craftSlots, resultSlots, recipe);
    }

    protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer craftSlots,
                                                  ResultContainer resultSlots, @Nullable RecipeHolder<CraftingRecipe> recipeHint) {
        // Unlike Minecraft, which looks the recipe up from the grid with this only as a hint and
        // checks that the player may use it, the hint is assembled as given.
        ItemStack result = recipeHint == null ? ItemStack.EMPTY : recipeHint.value().assemble();
        resultSlots.setItem(0, result);
        menu.setRemoteSlot(RESULT_SLOT, result);
        ((ServerPlayer) player).connection.send(new ClientboundContainerSetSlotPacket(menu.containerId, menu.incrementStateId(), RESULT_SLOT, result));
        FabricLoaderImpl.inject(CraftingMenu.class, "slotChangedCraftingGrid", "TAIL", null, menu, level, player, craftSlots, resultSlots, recipeHint);
    }
}
