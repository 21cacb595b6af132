/*
 * Holds what the shulker tooltip renderer needs: a list of stacks, a dye color and the title text.
 * fromStack builds an instance from an item stack's container and color data, always with exactly
 * 27 stacks, and the renderer reads them back through the accessors, indexing items by slot.
 */
package com.velbebex.tooltip;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class ShulkerTooltipData implements TooltipComponent {
    private final NonNullList<ItemStack> items;
    private final DyeColor color;
    private final Component title;

    public ShulkerTooltipData(NonNullList<ItemStack> items, DyeColor color, Component title) {
        this.items = items;
        this.color = color;
        this.title = title;
    }

    public NonNullList<ItemStack> items() {
        return items;
    }

    public DyeColor color() {
        return color;
    }

    public Component title() {
        return title;
    }

    public boolean isEmpty() {
        // True only when every stack is empty, which includes the all-empty list fromStack makes
        // when the stack has no container data.
        for (ItemStack item : items) {
            if (!item.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static ShulkerTooltipData fromStack(ItemStack stack) {
        NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
        ItemContainerContents container = stack.get(DataComponents.CONTAINER);
        if (container != null && container != ItemContainerContents.EMPTY) {
            int index = 0;
            // Non-empty entries are packed from slot 0 in iteration order, so gaps between filled
            // slots in the box are not kept, and anything past the 27th entry is dropped by the
            // break.
            for (ItemStackTemplate item : container.nonEmptyItems()) {
                if (index >= items.size()) {
                    break;
                }
                items.set(index++, item.create());
            }
        }

        // The color comes from the shulker color component first, then from the block the item
        // places, and falls back to purple when neither yields one.
        DyeColor color = stack.get(DataComponents.SHULKER_COLOR);
        if (color == null && stack.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            if (block instanceof ShulkerBoxBlock shulkerBlock) {
                color = shulkerBlock.getColor();
            }
        }
        if (color == null) {
            color = DyeColor.PURPLE;
        }

        // The hover name becomes the title, so a renamed box shows its custom name.
        return new ShulkerTooltipData(items, color, stack.getHoverName());
    }
}
