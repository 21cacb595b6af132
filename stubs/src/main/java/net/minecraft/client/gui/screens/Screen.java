// Stand-in for Minecraft's Screen: title, widgets, keys, and Fabric API's per-screen events, made
// fresh at each init before BEFORE_INIT fires.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	public Event<ScreenEvents.Remove> removeEvent;
	public Event<ScreenKeyboardEvents.AfterKeyPress> afterKeyPressEvent;
	public Event<ScreenKeyboardEvents.AfterKeyRelease> afterKeyReleaseEvent;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public List<AbstractWidget> children() {
		return widgets;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		removeEvent = new Event<>(ScreenEvents.Remove.class);
		afterKeyPressEvent = new Event<>(ScreenKeyboardEvents.AfterKeyPress.class);
		afterKeyReleaseEvent = new Event<>(ScreenKeyboardEvents.AfterKeyRelease.class);
		ScreenEvents.BEFORE_INIT.invoker().beforeInit(minecraft, this, width, height);
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	/** GLFW Escape closes the screen. */
	public boolean keyPressed(KeyEvent event) {
		// Unlike Minecraft's Screen, this checks no shouldCloseOnEsc(), and no other key reaches a
		// focused widget or focus navigation; every key but Escape gives false.
		if (event.key() == 256) {
			onClose();
			return true;
		}
		return false;
	}

	public boolean keyReleased(KeyEvent event) {
		return false;
	}

	/** No renderer stands behind this game, so nothing is drawn. */
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
	}
}
