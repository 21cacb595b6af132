/*
 * Gives Mod Menu a factory that opens the config screen on the shared config, which returns to the
 * calling screen.
 */
package com.velbebex.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class VelbeBexModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new VelbeBexConfigScreen(parent, VelbeBexConfigManager.get());
	}

}
