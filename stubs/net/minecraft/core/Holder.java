// Stand-in for Minecraft's Holder, not its code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
	default boolean is(TagKey<T> tag) { return false; }
	static <T> Holder<T> direct(T value) { return () -> value; }

	/** A registered entry: its key, and the tags its registry binds to it. */
	record Reference<T>(Registry<T> registry, ResourceKey<T> key, T value) implements Holder<T> {
		@Override
		public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

		@Override
		public boolean is(TagKey<T> tag) { return registry.isInTag(tag, this); }
	}
}
