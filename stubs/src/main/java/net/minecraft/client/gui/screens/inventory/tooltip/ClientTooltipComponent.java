// Stand-in for Minecraft's ClientTooltipComponent: one drawn part of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {
	int getWidth(Font font);

	int getHeight(Font font);

	boolean showTooltipWithItemInHand();

	void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics);

	/** The game has no tooltip data of its own here: the callback's answer, or null. */
	static ClientTooltipComponent create(TooltipComponent data) {
		// Minecraft throws instead on data that no callback handles.
		return ClientTooltipComponentCallback.EVENT.invoker().getComponent(data);
	}
}
