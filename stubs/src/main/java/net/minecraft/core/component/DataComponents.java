// Stand-in for Minecraft's DataComponents: the two components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
	public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>("container");
	public static final DataComponentType<DyeColor> SHULKER_COLOR = new DataComponentType<>("shulker/color");
}
