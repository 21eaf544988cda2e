/*
 * Runs after the crafting grid recomputes its output, and clears the result slot when the item
 * limit manager says the crafted item's id must be blocked. The server-side result container is
 * emptied, the menu's record of the client's slot is set empty, and a ServerPlayer also gets a
 * slot packet. This keeps server state, menu sync tracking and the client display in agreement.
 */
package net.valvalor.items_limiter.mixin;

import net.valvalor.items_limiter.manager.ItemLimitManager;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CraftingMenu.class)
public class CraftingMenuMixin {

    /**
     * Injected at TAIL, so the stack it checks is the one the vanilla method has already placed in
     * slot 0.
     */
    @Inject(method = "slotChangedCraftingGrid", at = @At("TAIL"))
    private static void onSlotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer container, ResultContainer resultSlots, @Nullable RecipeHolder<CraftingRecipe> recipeHint, CallbackInfo ci) {
        ItemStack result = resultSlots.getItem(0);
        // Nothing was produced, so there is no id to check.
        if (result.isEmpty()) return;

        String id = ItemLimitManager.INSTANCE.itemId(result);
        if (ItemLimitManager.INSTANCE.shouldBlockCraft(id)) {
            resultSlots.setItem(0, ItemStack.EMPTY);

            // Recording the client's copy as empty means a later sync finds no difference and does
            // not send the old result back.
            menu.setRemoteSlot(CraftingMenu.RESULT_SLOT, ItemStack.EMPTY);

            // Tell the client the result slot is now empty
            if (player instanceof ServerPlayer sp) {
                // A fresh state id makes the client take this update over the earlier one.
                sp.connection.send(new ClientboundContainerSetSlotPacket(
                        menu.containerId,
                        menu.incrementStateId(),
                        CraftingMenu.RESULT_SLOT,
                        ItemStack.EMPTY
                ));
            }
        }
    }
}
