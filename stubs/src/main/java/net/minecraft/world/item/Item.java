// Stand-in for Minecraft's Item: an id and the name made from it.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
	final String id;

	public Item(String id) {
		this.id = id;
	}

	/** "light_blue_shulker_box" is named "Light Blue Shulker Box". */
	public Component getName() {
		// Minecraft gives a translated name instead.
		StringBuilder name = new StringBuilder();
		for (String word : id.split("_")) {
			name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return Component.literal(name.toString());
	}

	@Override
	public String toString() {
		return "minecraft:" + id;
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}
}
