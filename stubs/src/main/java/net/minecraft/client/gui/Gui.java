// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
	/** The GUI-scaled size of an 854x480 window. */
	private static final int WIDTH = 427;
	private static final int HEIGHT = 240;

	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen next) {
		Screen old = screen;
		screen = next;
		if (old != null) {
			old.removeEvent.invoker().onRemove(old);
		}
		if (next != null) {
			next.init(minecraft, WIDTH, HEIGHT);
		}
	}
}
