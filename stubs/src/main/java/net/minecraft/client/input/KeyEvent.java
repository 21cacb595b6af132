// Stand-in for Minecraft's KeyEvent: one key press or release by its GLFW code.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
