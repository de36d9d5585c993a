// Stand-in for Minecraft's HolderSet, not its code.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.TagKey;

/** Either a direct list of holders or a named tag. */
public record HolderSet<T>(List<Holder<T>> holders, TagKey<T> tag) {
	@SafeVarargs
	public static <T> HolderSet<T> direct(Holder<T>... holders) { return new HolderSet<>(List.of(holders), null); }
	public static <T> HolderSet<T> named(TagKey<T> tag) { return new HolderSet<>(List.of(), tag); }
	public Optional<TagKey<T>> unwrapKey() { return Optional.ofNullable(tag); }

	public boolean contains(Holder<T> holder) {
		return tag != null ? holder.is(tag) : holders.stream().anyMatch(h -> h.value() == holder.value());
	}
}
