// Stand-in for Minecraft's GuiGraphicsExtractor: draws nothing, but records each call with its
// arguments (colours as ARGB hex), so a frame can be printed and checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
	public final List<String> calls = new ArrayList<>();

	private void record(Object... parts) {
		StringBuilder call = new StringBuilder();
		for (Object part : parts) {
			call.append(call.length() == 0 ? "" : " ").append(part instanceof Component text ? '"' + text.getString() + '"' : part);
		}
		calls.add(call.toString());
	}

	private static String hex(int color) {
		return String.format("#%08X", color);
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		record("blit", pipeline.name(), texture, x, y, u, v, width, height, textureWidth, textureHeight);
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		record("fill", x1, y1, x2, y2, hex(color));
	}

	public void item(ItemStack stack, int x, int y) {
		record("item", stack, x, y);
	}

	/** Draws the count of a stack of more than one. */
	public void itemDecorations(Font font, ItemStack stack, int x, int y) {
		// Records only the count; Minecraft also draws durability bars and cooldowns.
		if (stack.getCount() > 1) {
			record("count", stack.getCount(), x, y);
		}
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		record("text", text, x, y, hex(color), shadow);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		record("centeredText", text, x, y, hex(color));
	}
}
