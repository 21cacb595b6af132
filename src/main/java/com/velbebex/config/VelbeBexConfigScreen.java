/*
 * Settings screen that edits a VelbeBexConfig in place. It lays out one centred column of rows:
 * four on/off buttons, two 0–1 sliders, a keybind button, and a Reset/Done pair. Every widget
 * writes straight into the config object, so nothing is held back for later. Closing the screen
 * saves the config and returns to the parent. Clicking the keybind button starts a listening mode
 * in which keyPressed captures the next key for the shared toggle mapping.
 */
package com.velbebex.config;

import com.mojang.blaze3d.platform.InputConstants;
import com.velbebex.VelbeBexKeyBindings;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class VelbeBexConfigScreen extends Screen {
	private static final int CONTENT_WIDTH = 220;
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_GAP = 4;
	private static final double MIN_VALUE = 0.0;
	private static final double MAX_VALUE = 1.0;

	private final Screen parent;
	private final VelbeBexConfig config;
	/**
	 * While true, every key press goes to rebinding instead of normal screen handling.
	 */
	private boolean listeningForKey;
	private Button keybindButton;

	public VelbeBexConfigScreen(Screen parent) {
		this(parent, VelbeBexConfigManager.get());
	}

	public VelbeBexConfigScreen(Screen parent, VelbeBexConfig config) {
		super(Component.translatable("config.velbebex.title"));
		this.parent = parent;
		this.config = config;
	}

	@Override
	protected void init() {
		// Centres the column. For example, a width of 400 gives x = (400 - 220) / 2 = 90, and each
		// row then moves down by 20 + 4 = 24.
		int x = (this.width - CONTENT_WIDTH) / 2;
		int y = 40;

		addRenderableWidget(toggleButton(x, y, "config.velbebex.enabled", () -> config.enabled, v -> config.enabled = v));
		y += ROW_HEIGHT + ROW_GAP;

		addRenderableWidget(toggleButton(x, y, "config.velbebex.require_shift", () -> config.requireShift, v -> config.requireShift = v));
		y += ROW_HEIGHT + ROW_GAP;

		addRenderableWidget(toggleButton(x, y, "config.velbebex.show_title", () -> config.showTitle, v -> config.showTitle = v));
		y += ROW_HEIGHT + ROW_GAP;

		addRenderableWidget(toggleButton(x, y, "config.velbebex.show_item_counts", () -> config.showItemCounts, v -> config.showItemCounts = v));
		y += ROW_HEIGHT + ROW_GAP;

		// The config value is clamped to 0–1 before it is shown, since a hand-edited file may hold
		// anything.
		addRenderableWidget(new ValueSlider(
				x, y,
				CONTENT_WIDTH,
				ROW_HEIGHT,
				clamp01(config.tintStrength),
				MIN_VALUE,
				MAX_VALUE,
				value -> sliderLabel("config.velbebex.tint_strength", value),
				value -> config.tintStrength = (float) clamp01(value)
		));
		y += ROW_HEIGHT + ROW_GAP;

		addRenderableWidget(new ValueSlider(
				x, y,
				CONTENT_WIDTH,
				ROW_HEIGHT,
				clamp01(config.slotDarkness),
				MIN_VALUE,
				MAX_VALUE,
				value -> sliderLabel("config.velbebex.slot_darkness", value),
				value -> config.slotDarkness = (float) clamp01(value)
		));
		y += ROW_HEIGHT + ROW_GAP;

		keybindButton = addRenderableWidget(Button.builder(keybindLabel(), b -> {
			listeningForKey = true;
			updateKeybindButton();
		}).bounds(x, y, CONTENT_WIDTH, ROW_HEIGHT).build());
		y += ROW_HEIGHT + ROW_GAP;

		// Two buttons share one row with a gap between them: (220 - 4) / 2 = 108 each, with Done
		// starting at x + 112.
		int halfWidth = (CONTENT_WIDTH - ROW_GAP) / 2;
		addRenderableWidget(Button.builder(Component.translatable("config.velbebex.reset"), b -> {
			config.resetDefaults();
			VelbeBexConfigManager.save();
			if (this.minecraft != null) {
				// A fresh screen is opened so every widget is rebuilt from the reset values. The
				// same parent is kept, so Done still returns to the original screen.
				this.minecraft.gui.setScreen(new VelbeBexConfigScreen(parent, config));
			}
		}).bounds(x, y, halfWidth, ROW_HEIGHT).build());

		addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> this.onClose())
				.bounds(x + halfWidth + ROW_GAP, y, halfWidth, ROW_HEIGHT).build());
	}

	@Override
	public void onClose() {
		VelbeBexConfigManager.save();
		if (this.minecraft != null) {
			this.minecraft.gui.setScreen(parent);
		}
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (listeningForKey) {
			// This key ends listening and leaves the binding unchanged.
			if (event.key() == 256) {
				listeningForKey = false;
				updateKeybindButton();
				return true;
			}
			KeyMapping toggle = VelbeBexKeyBindings.toggle();
			if (toggle == null) {
				listeningForKey = false;
				updateKeybindButton();
				return true;
			}
			// These two keys unbind the toggle; any other key becomes the new binding.
			if (event.key() == 259 || event.key() == 261) {
				toggle.setKey(InputConstants.UNKNOWN);
			} else {
				toggle.setKey(InputConstants.getKey(event));
			}
			// Rebuilds the key lookup so the new binding takes effect at once.
			KeyMapping.resetMapping();
			listeningForKey = false;
			updateKeybindButton();
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
		super.extractRenderState(gfx, mouseX, mouseY, delta);
		// Drawn after super so the title sits above the first row at y 40.
		gfx.centeredText(font, this.title, this.width / 2, 15, 0xFFFFFFFF);
	}

	/**
	 * The getter is read again at click time, so the label always matches the stored value, even
	 * if it changed elsewhere.
	 */
	private Button toggleButton(int x, int y, String key, BooleanSupplier getter, Consumer<Boolean> setter) {
		return Button.builder(toggleLabel(key, getter.getAsBoolean()), button -> {
			boolean next = !getter.getAsBoolean();
			setter.accept(next);
			button.setMessage(toggleLabel(key, next));
		}).bounds(x, y, CONTENT_WIDTH, ROW_HEIGHT).build();
	}

	private Component toggleLabel(String key, boolean value) {
		Component valueLabel = value ? Component.translatable("options.on") : Component.translatable("options.off");
		return Component.translatable(key).append(": ").append(valueLabel);
	}

	private Component sliderLabel(String key, double value) {
		// Locale.ROOT keeps a dot as the decimal separator in every locale, so 0.85 shows as
		// "0.85".
		String formatted = String.format(Locale.ROOT, "%.2f", value);
		return Component.translatable(key).append(": ").append(Component.literal(formatted));
	}

	private Component keybindLabel() {
		if (listeningForKey) {
			return Component.translatable("config.velbebex.keybind_listening");
		}
		KeyMapping toggle = VelbeBexKeyBindings.toggle();
		// With no mapping registered, the label falls back to the unknown-key text.
		Component keyLabel = toggle == null ? Component.translatable("key.keyboard.unknown") : toggle.getTranslatedKeyMessage();
		return Component.translatable("config.velbebex.keybind").append(": ").append(keyLabel);
	}

	private void updateKeybindButton() {
		if (keybindButton != null) {
			keybindButton.setMessage(keybindLabel());
		}
	}

	/**
	 * For example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
	 */
	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}

	/**
	 * Slider that maps a value between min and max onto the widget's internal 0–1 position and
	 * converts it back for both its label and its callback.
	 */
	private static final class ValueSlider extends AbstractSliderButton {
		private final double min;
		private final double max;
		private final Function<Double, Component> label;
		private final Consumer<Double> onApply;

		private ValueSlider(
				int x,
				int y,
				int width,
				int height,
				double initialValue,
				double min,
				double max,
				Function<Double, Component> label,
				Consumer<Double> onApply
		) {
			// The label is built from the initial value, so it is correct before the first drag.
			super(x, y, width, height, label.apply(initialValue), toSliderValue(initialValue, min, max));
			this.min = min;
			this.max = max;
			this.label = label;
			this.onApply = onApply;
		}

		@Override
		protected void updateMessage() {
			double current = fromSliderValue(this.value, min, max);
			setMessage(label.apply(current));
		}

		@Override
		protected void applyValue() {
			double current = fromSliderValue(this.value, min, max);
			onApply.accept(current);
		}

		private static double toSliderValue(double value, double min, double max) {
			// A zero or negative range would divide by zero, so the slider is parked at the start.
			if (max <= min) {
				return 0.0;
			}
			double clamped = Math.max(min, Math.min(max, value));
			// For example, with min 2 and max 4, a value of 3 maps to (3 - 2) / 2 = 0.5.
			return (clamped - min) / (max - min);
		}

		private static double fromSliderValue(double sliderValue, double min, double max) {
			// This is the inverse of toSliderValue: 0.5 over 2–4 gives 3. The result is clamped in
			// case the position falls outside 0–1.
			double value = min + (max - min) * sliderValue;
			return Math.max(min, Math.min(max, value));
		}
	}
}
