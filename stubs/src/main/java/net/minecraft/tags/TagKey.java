// Stand-in for Minecraft's TagKey: a named tag and the rule that says which entries it holds.
package net.minecraft.tags;

import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Predicate<T> members) {
}
