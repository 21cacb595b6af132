// Stand-in for Minecraft's Button: a labelled widget that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	protected Button(Component message, OnPress onPress) {
		super(message);
		this.onPress = onPress;
	}

	public void onPress() {
		onPress.onPress(this);
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(new Button(message, onPress));
	}

	public interface OnPress {
		void onPress(Button button);
	}

	/** The button is made at once; with no renderer, its bounds are not kept. */
	public record Builder(Button build) {
		public Builder bounds(int x, int y, int width, int height) {
			return this;
		}
	}
}
