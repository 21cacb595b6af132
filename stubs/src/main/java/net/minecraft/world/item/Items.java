// Stand-in for Minecraft's item registry: the 17 shulker boxes and a few items to fill them with.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class Items {
	private static final Map<String, Item> BY_ID = new HashMap<>();

	static {
		register(new BlockItem("shulker_box", new ShulkerBoxBlock(null)));
		for (DyeColor color : DyeColor.values()) {
			register(new BlockItem(color.name().toLowerCase(Locale.ROOT) + "_shulker_box", new ShulkerBoxBlock(color)));
		}
		for (String id : new String[] {"apple", "diamond", "stick"}) {
			register(new Item(id));
		}
	}

	private static void register(Item item) {
		BY_ID.put(item.id, item);
	}

	public static Item byId(String id) {
		return BY_ID.get(id);
	}
}
