// Stand-in for Fabric API's ScreenKeyboardEvents: after one screen has handled a key press or release.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {

	public static Event<AfterKeyPress> afterKeyPress(Screen screen) {
		return screen.afterKeyPressEvent;
	}

	public static Event<AfterKeyRelease> afterKeyRelease(Screen screen) {
		return screen.afterKeyReleaseEvent;
	}

	public interface AfterKeyPress {
		void afterKeyPress(Screen screen, KeyEvent event);
	}

	public interface AfterKeyRelease {
		void afterKeyRelease(Screen screen, KeyEvent event);
	}
}
