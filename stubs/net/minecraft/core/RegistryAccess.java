// Stand-in for Minecraft's RegistryAccess, not its code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<Identifier, Registry<?>> registries = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> Registry<T> registryOrCreate(ResourceKey<? extends Registry<T>> key) {
		// Creates a registry on first request, which Minecraft's registry access never does.
		return (Registry<T>) registries.computeIfAbsent(key.identifier(), id -> new Registry<>(key));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registry) {
		return Optional.ofNullable((Registry<T>) registries.get(registry.identifier()));
	}
}
