// Stand-in for Mod Menu: the entrypoint through which a mod offers its settings screen, and the
// settings button that opens it.
package com.terraformersmc.modmenu.api;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return null;
	}

	/** Opens the first settings screen a mod offers over the open screen; false when none does. */
	static boolean openConfigScreen(Minecraft minecraft) {
		for (ModMenuApi mod : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
			ConfigScreenFactory<?> factory = mod.getModConfigScreenFactory();
			if (factory != null) {
				minecraft.gui.setScreen(factory.create(minecraft.gui.screen()));
				return true;
			}
		}
		return false;
	}
}
