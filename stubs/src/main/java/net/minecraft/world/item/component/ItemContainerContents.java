// Stand-in for Minecraft's ItemContainerContents: the stacks a container item holds, in slot order.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public record ItemContainerContents(List<ItemStackTemplate> nonEmptyItems) {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

	public static ItemContainerContents fromItems(List<ItemStack> items) {
		// Unlike Minecraft, gaps between stacks are not kept.
		return new ItemContainerContents(items.stream().filter(stack -> !stack.isEmpty())
				.map(stack -> new ItemStackTemplate(stack.getItem(), stack.getCount())).toList());
	}
}
