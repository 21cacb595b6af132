// Stand-in for Minecraft's KeyMapping: a key binding, the game's table from key to mapping, and
// the clicks counted while no screen is open.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
	public static final List<KeyMapping> ALL = new ArrayList<>();
	private static final Map<Integer, KeyMapping> MAP = new HashMap<>();

	private InputConstants.Key key;
	private int clickCount;

	/**
	 * Ignores name, type and category and records the mapping nowhere, unlike Minecraft, whose
	 * constructor records each new mapping by name.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.key = new InputConstants.Key(keyCode);
	}

	public boolean isUnbound() {
		return key.equals(InputConstants.UNKNOWN);
	}

	public boolean matches(KeyEvent event) {
		return event.key() == key.getValue();
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public void setKey(InputConstants.Key key) {
		this.key = key;
	}

	public Component getTranslatedKeyMessage() {
		int code = key.getValue();
		if (isUnbound()) {
			return Component.translatable("key.keyboard.unknown");
		}
		// GLFW codes of the printable keys are their ASCII characters.
		return Component.literal(code > 32 && code < 97 ? String.valueOf((char) code) : "Key " + code);
	}

	/** Rebuilds the table from key to mapping, so a changed binding takes effect. */
	public static void resetMapping() {
		MAP.clear();
		for (KeyMapping mapping : ALL) {
			MAP.put(mapping.key.getValue(), mapping);
		}
	}

	public static void click(InputConstants.Key key) {
		KeyMapping mapping = MAP.get(key.getValue());
		if (mapping != null) {
			mapping.clickCount++;
		}
	}

	public enum Category {
		MISC
	}
}
