// Stand-in for Minecraft's ItemStackTemplate: an item and count kept in a container, made into a stack on demand.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
	public ItemStack create() {
		return new ItemStack(item, count);
	}
}
