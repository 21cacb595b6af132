/*
 * Hooks the start of ItemStack.getTooltipImage so shulker box stacks return a contents tooltip
 * built by ShulkerTooltipData. The checks run in order: config enabled, shulker box tag, then the
 * optional shift requirement. Any failing check returns without setting a value, so the original
 * method runs unchanged.
 */
package com.velbebex.mixin;

import com.mojang.blaze3d.platform.InputConstants;
import com.velbebex.config.VelbeBexConfig;
import com.velbebex.config.VelbeBexConfigManager;
import com.velbebex.tooltip.ShulkerTooltipData;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackMixin {
    @Inject(method = "getTooltipImage", at = @At("HEAD"), cancellable = true)
    private void velbebex$addShulkerTooltip(CallbackInfoReturnable<Optional<TooltipComponent>> cir) {
        // The cast goes through Object because the mixin class is not an ItemStack at compile
        // time, while at runtime this is the stack.
        ItemStack stack = (ItemStack) (Object) this;
        VelbeBexConfig config = VelbeBexConfigManager.get();
        if (!config.enabled) {
            return;
        }

        if (!stack.is(ItemTags.SHULKER_BOXES)) {
            return;
        }

        if (config.requireShift && !isShiftDown()) {
            return;
        }

        ShulkerTooltipData tooltipData = ShulkerTooltipData.fromStack(stack);
        // An empty box explicitly returns Optional.empty, which cancels the original method's
        // tooltip image.
        if (tooltipData.isEmpty()) {
            cir.setReturnValue(Optional.empty());
            return;
        }

        cir.setReturnValue(Optional.of(tooltipData));
    }

    private static boolean isShiftDown() {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a client or window this reports false, so requireShift then hides the tooltip.
        if (minecraft == null || minecraft.getWindow() == null) {
            return false;
        }
        return InputConstants.isKeyDown(minecraft.getWindow(), InputConstants.KEY_LSHIFT)
            || InputConstants.isKeyDown(minecraft.getWindow(), InputConstants.KEY_RSHIFT);
    }
}
