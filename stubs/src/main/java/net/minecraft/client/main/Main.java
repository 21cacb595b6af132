// Stand-in for the game's main: starts the Minecraft stand-in, which loads the mods, then reads one
// command a line from standard input and prints what the game would show.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;

public final class Main {
	private static final String HELP = "commands: box <dye|plain> [<item> <count>]..., item <id> [<count>], hover, shift down|up, "
			+ "press|release <code>, tick, menu, screen, click <n>, slide <n> <value>, quit";

	private static Minecraft minecraft;
	private static ItemStack hand = ItemStack.EMPTY;

	public static void main(String[] args) throws IOException {
		minecraft = new Minecraft();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			try {
				run(line.trim().split("\\s+"));
			} catch (NumberFormatException e) {
				System.out.println("bad number: " + e.getMessage());
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			} catch (IndexOutOfBoundsException | ClassCastException e) {
				System.out.println("no such widget, or a missing argument");
			}
		}
	}

	private static void run(String[] words) {
		switch (words[0]) {
			case "box" -> {
				List<ItemStack> items = new ArrayList<>();
				for (int i = 2; i < words.length; i += 2) {
					items.add(new ItemStack(item(words[i]), Integer.parseInt(words[i + 1])));
				}
				hand = new ItemStack(item(words[1].equals("plain") ? "shulker_box" : words[1] + "_shulker_box"), 1);
				hand.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
			}
			case "item" -> hand = new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
			case "hover" -> hover();
			case "shift" -> minecraft.key(InputConstants.KEY_LSHIFT, words[1].equals("down"));
			case "press", "release" -> minecraft.key(Integer.parseInt(words[1]), words[0].equals("press"));
			case "tick" -> minecraft.tick();
			case "menu" -> System.out.print(ModMenuApi.openConfigScreen(minecraft) ? "" : "no settings screen\n");
			case "screen" -> printScreen();
			case "click" -> ((Button) widget(words[1])).onPress();
			case "slide" -> ((AbstractSliderButton) widget(words[1])).setValue(Double.parseDouble(words[2]));
			default -> throw new IllegalArgumentException("unknown command: " + words[0]);
		}
	}

	private static Item item(String id) {
		Item item = Items.byId(id);
		if (item == null) {
			throw new IllegalArgumentException("unknown item or dye: " + id);
		}
		return item;
	}

	/** The tooltip's text lines, then the drawing of its image at (100, 50). */
	private static void hover() {
		for (Component line : hand.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL)) {
			System.out.println(line.getString());
		}
		hand.getTooltipImage().map(ClientTooltipComponent::create).ifPresentOrElse(image -> {
			GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
			image.extractImage(minecraft.font, 100, 50, image.getWidth(minecraft.font), image.getHeight(minecraft.font), graphics);
			System.out.println("image " + image.getWidth(minecraft.font) + "x" + image.getHeight(minecraft.font) + ":");
			graphics.calls.forEach(call -> System.out.println("  " + call));
		}, () -> System.out.println("no image"));
	}

	private static void printScreen() {
		Screen screen = minecraft.gui.screen();
		System.out.println(screen == null ? "no screen" : screen.getTitle().getString());
		for (int i = 0; screen != null && i < screen.children().size(); i++) {
			System.out.println("  " + (i + 1) + ". " + screen.children().get(i).getMessage().getString());
		}
	}

	private static AbstractWidget widget(String number) {
		Screen screen = minecraft.gui.screen();
		return (screen == null ? List.<AbstractWidget>of() : screen.children()).get(Integer.parseInt(number) - 1);
	}
}
