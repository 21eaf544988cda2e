/*
 * Post-processes the enchantment offers built by the vanilla helper, applying per-enchantment caps
 * from the enchantment limit manager. An offer whose cap is zero or less is dropped, and one above
 * its cap is lowered to the cap. Enchantments with no configured cap pass unchanged. The return
 * value is replaced only when the list actually changed.
 */
package net.valvalor.items_limiter.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.valvalor.items_limiter.manager.EnchantmentLimitManager;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public class EnchantmentMixin {
    @Inject(
        method = "getAvailableEnchantmentResults", 
        at = @At("RETURN"),
        cancellable = true
    )
    private static void onGetAvailableEnchantmentResults(
        final int level, final ItemStack stack, final Stream<Holder<Enchantment>> possibleEnchantments,
        final CallbackInfoReturnable<List<EnchantmentInstance>> cir 
    ) {
        List<EnchantmentInstance> original = cir.getReturnValue();
        List<EnchantmentInstance> filtered = original
            .stream()
            .filter(ei -> {
                // A null cap means no limit, while a cap of 0 or less removes the offer entirely.
                Integer cap = EnchantmentLimitManager.INSTANCE.getConfiguredMax(ei.enchantment());
                return cap == null || cap > 0;
            })
            .map(ei -> {
                // Example: an offer at level 4 with cap 2 becomes a new instance at level 2, while
                // an offer at level 1 is kept as the same object.
                Integer cap = EnchantmentLimitManager.INSTANCE.getConfiguredMax(ei.enchantment());
                if (cap != null && ei.level() > cap)
                    return new EnchantmentInstance(ei.enchantment(), cap);
                return ei;
            })
            .collect(Collectors.toCollection(ArrayList::new));
        
        // A size change shows dropped offers, and inequality shows lowered levels; otherwise the
        // original list is left in place.
        if (filtered.size() != original.size() || !filtered.equals(original))
            cir.setReturnValue(filtered);
    }
}
