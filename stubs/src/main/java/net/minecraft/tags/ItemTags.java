// Stand-in for Minecraft's ItemTags: the shulker box tag holds every item whose block is a shulker box.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class ItemTags {
	public static final TagKey<Item> SHULKER_BOXES = new TagKey<>(Identifier.withDefaultNamespace("shulker_boxes"),
			item -> item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock);
}
