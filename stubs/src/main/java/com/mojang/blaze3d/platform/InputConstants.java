// Stand-in for Minecraft's InputConstants: GLFW key codes and the keyboard state of the Window.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;

public final class InputConstants {
	public static final int KEY_LSHIFT = 340;
	public static final int KEY_RSHIFT = 344;
	public static final Key UNKNOWN = new Key(-1);

	public static Key getKey(KeyEvent event) {
		return new Key(event.key());
	}

	/**
	 * Reads this set; Minecraft asks GLFW for the key's state on the window.
	 */
	public static boolean isKeyDown(Window window, int key) {
		return window.keysDown.contains(key);
	}

	public enum Type {
		KEYSYM
	}

	public record Key(int value) {
		public int getValue() {
			return value;
		}
	}
}
