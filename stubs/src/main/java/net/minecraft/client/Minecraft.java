// Stand-in for Minecraft's client (no renderer, no world): starting it runs each mod's client
// entrypoint, as Fabric Loader does; it has the Gui, the Window, a client tick and a keyboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public class Minecraft {
	private static Minecraft instance;

	public final Gui gui = new Gui(this);
	public final Font font = new Font();
	private final Window window = new Window();

	public Minecraft() {
		instance = this;
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * Runs only the end-of-tick listeners; nothing else of a Minecraft client tick happens.
	 */
	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** A key going down or up: the open screen gets it, else the key mapping bound to it. */
	public void key(int code, boolean down) {
		KeyEvent event = new KeyEvent(code, 0, 0);
		Screen screen = gui.screen();
		if (down) {
			window.keysDown.add(code);
		} else {
			window.keysDown.remove(code);
		}
		if (screen == null) {
			if (down) {
				KeyMapping.click(InputConstants.getKey(event));
			}
		} else if (down) {
			screen.keyPressed(event);
			screen.afterKeyPressEvent.invoker().afterKeyPress(screen, event);
		} else {
			screen.keyReleased(event);
			screen.afterKeyReleaseEvent.invoker().afterKeyRelease(screen, event);
		}
	}
}
