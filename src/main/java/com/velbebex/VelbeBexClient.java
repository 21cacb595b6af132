/*
 * Hooks the mod into the client: loads the config and registers the toggle key, then rewrites
 * shulker-box tooltips and turns ShulkerTooltipData into a ShulkerTooltipComponent. The toggle key
 * flips config.enabled in two ways: through per-screen key listeners while a screen is open, and
 * through a tick handler otherwise. Each toggle saves the config straight away. The shared
 * toggleKeyHeld flag makes one physical press toggle only once while inside a screen.
 */
package com.velbebex;

import com.mojang.blaze3d.platform.InputConstants;
import com.velbebex.config.VelbeBexConfig;
import com.velbebex.config.VelbeBexConfigManager;
import com.velbebex.tooltip.ShulkerTooltipComponent;
import com.velbebex.tooltip.ShulkerTooltipData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;

public final class VelbeBexClient implements ClientModInitializer {
	/**
	 * Set by a matching key press inside a screen and cleared by the matching release or when the
	 * screen is removed; while it is true, repeated press events are consumed without toggling.
	 */
	private static boolean toggleKeyHeld;

	@Override
	public void onInitializeClient() {
		// Loading comes first so every callback registered below reads the saved values, not
		// defaults.
		VelbeBexConfigManager.load();
		VelbeBexKeyBindings.init();

		ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
			VelbeBexConfig config = VelbeBexConfigManager.get();
			if (!config.enabled) {
				return;
			}
			if (!stack.is(ItemTags.SHULKER_BOXES)) {
				return;
			}
			// With requireShift off the tooltip is always rewritten; with it on, a tooltip shown
			// without either shift key keeps its normal lines.
			if (config.requireShift && !isShiftDown()) {
				return;
			}

			// Strip out "Colored Block" / "Functional Block" tooltip lines.
			lines.removeIf(line -> {
				String text = line.getString();
				return text.contains("Colored Block") || text.contains("Functional Block");
			});

			ShulkerTooltipData data = ShulkerTooltipData.fromStack(stack);
			// An empty box has nothing to draw, so its whole tooltip becomes the single line
			// "Empty".
			if (data.isEmpty()) {
				lines.clear();
				lines.add(Component.literal("Empty"));
			} else {
				// Image replaces the textual contents entirely.
				lines.clear();
			}
		});

		// Any other tooltip data yields null, so this callback supplies no component for it.
		ClientTooltipComponentCallback.EVENT.register(data -> {
			if (data instanceof ShulkerTooltipData shulkerData) {
				return new ShulkerTooltipComponent(shulkerData);
			}
			return null;
		});

		// Keyboard events are attached per screen, so the listeners are added to each screen as it
		// initialises.
		ScreenEvents.BEFORE_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			ScreenKeyboardEvents.afterKeyPress(screen).register((currentScreen, event) -> {
				if (handleToggleKeyPress(event)) {
					toggleKeyHeld = true;
				}
			});

			ScreenKeyboardEvents.afterKeyRelease(screen).register((currentScreen, event) -> {
				// A release reaches handleToggleKeyPress only while toggleKeyHeld is true, so it only
				// clears the flag without toggling.
				if (toggleKeyHeld && handleToggleKeyPress(event)) {
					toggleKeyHeld = false;
				}
			});

			// Without this, a key released after the screen closed would leave the flag stuck
			// true, and the next press in a screen would not toggle.
			ScreenEvents.remove(screen).register(removed -> toggleKeyHeld = false);
		});

		// Fallback toggle when no screen is open.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// While a screen is open the listeners above handle the key, so this path is skipped.
			if (client.gui != null && client.gui.screen() != null) {
				return;
			}
			// Every queued click is drained and each one toggles, so two clicks in one tick flip
			// the setting back to where it was.
			while (VelbeBexKeyBindings.toggle().consumeClick()) {
				toggleEnabled();
			}
		});
	}

	/**
	 * Returns true whenever the event matches the bound toggle key, and toggles only when the key
	 * is not already held. For example, a press toggles, repeat presses return true without
	 * toggling, and the release then clears the flag.
	 */
	private static boolean handleToggleKeyPress(KeyEvent event) {
		KeyMapping toggleKey = VelbeBexKeyBindings.toggle();
		if (toggleKey == null || toggleKey.isUnbound()) {
			return false;
		}
		if (!toggleKey.matches(event)) {
			return false;
		}
		if (!toggleKeyHeld) {
			toggleEnabled();
		}
		return true;
	}

	private static void toggleEnabled() {
		VelbeBexConfig config = VelbeBexConfigManager.get();
		config.enabled = !config.enabled;
		VelbeBexConfigManager.save();
	}

	/**
	 * Without a client window, shift counts as not pressed.
	 */
	private static boolean isShiftDown() {
		Minecraft client = Minecraft.getInstance();
		if (client == null || client.getWindow() == null) {
			return false;
		}
		// Only left and right shift count; other modifiers are ignored.
		return InputConstants.isKeyDown(client.getWindow(), InputConstants.KEY_LSHIFT)
				|| InputConstants.isKeyDown(client.getWindow(), InputConstants.KEY_RSHIFT);
	}
}
