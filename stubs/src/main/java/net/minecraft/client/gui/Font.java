// Stand-in for Minecraft's Font: no glyphs are drawn here, so it holds nothing.
package net.minecraft.client.gui;

public final class Font {
}
