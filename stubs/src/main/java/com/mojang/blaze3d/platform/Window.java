// Stand-in for Minecraft's Window: no real window, only the keys held down on it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
	public final Set<Integer> keysDown = new HashSet<>();
}
