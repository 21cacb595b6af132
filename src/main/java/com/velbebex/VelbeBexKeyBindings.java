/*
 * Holds the mod's single toggle key mapping. init registers it once, and the other classes fetch
 * it through toggle().
 */
package com.velbebex;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class VelbeBexKeyBindings {
	private static KeyMapping toggle;

	private VelbeBexKeyBindings() {
	}

	public static void init() {
		// Repeated calls keep the first registration, so the mapping is never registered twice.
		if (toggle != null) {
			return;
		}
		// The key starts unbound, so it does nothing until the player assigns a key.
		toggle = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.velbebex.toggle",
				InputConstants.Type.KEYSYM,
				InputConstants.UNKNOWN.getValue(),
				KeyMapping.Category.MISC
		));
	}

	/**
	 * Null until init has run.
	 */
	public static KeyMapping toggle() {
		return toggle;
	}
}
