// Stand-in for Minecraft's ItemStack: an item, a count and data components. getTooltipImage() is
// the mixin's target; getTooltipLines() gives the name, then fires ItemTooltipCallback.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(new Item("air"), 0);

	private final Item item;
	private final int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public boolean isEmpty() {
		// Minecraft also counts a stack of air as empty; here only the count decides.
		return count <= 0;
	}

	public boolean is(TagKey<Item> tag) {
		return tag.members().test(item);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	public Component getHoverName() {
		return item.getName();
	}

	public Optional<TooltipComponent> getTooltipImage() {
		// Always empty here; Minecraft asks the item, which gives an image for items such as
		// bundles.
		return Optional.empty();
	}

	public List<Component> getTooltipLines(Item.TooltipContext context, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		// Only the name here; Minecraft adds further lines, such as those of data components,
		// before Fabric's callback runs.
		lines.add(getHoverName());
		ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
		return lines;
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
