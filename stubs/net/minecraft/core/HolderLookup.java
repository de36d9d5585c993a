// Stand-in for Minecraft's HolderLookup, not its code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
	Optional<Holder.Reference<T>> get(ResourceKey<T> key);

	default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
		return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
	}

	interface RegistryLookup<T> extends HolderLookup<T> {
	}

	interface Provider {
		<T> Optional<? extends RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registry);

		default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
			return this.<T>lookup(registry).orElseThrow(() -> new IllegalStateException("Missing registry " + registry));
		}

		default <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
			ResourceKey<? extends Registry<? extends T>> registry = ResourceKey.createRegistryKey(key.registry());
			return this.<T>lookupOrThrow(registry).getOrThrow(key);
		}
	}
}
