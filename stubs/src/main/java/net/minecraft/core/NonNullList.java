// Stand-in for Minecraft's NonNullList: a list of a given size filled with a default element.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

public final class NonNullList<E> extends ArrayList<E> {
	private NonNullList(int size, E defaultElement) {
		// Unlike Minecraft's fixed-size list, this one takes null and resizes.
		super(Collections.nCopies(size, defaultElement));
	}

	public static <E> NonNullList<E> withSize(int size, E defaultElement) {
		return new NonNullList<>(size, defaultElement);
	}
}
