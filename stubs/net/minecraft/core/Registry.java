// Stand-in for Minecraft's Registry, not its code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		return register(registry, ResourceKey.create(registry.key, id), value);
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		registry.add(key, value);
		return value;
	}

	public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return registry.add(ResourceKey.create(registry.key, id), value);
	}

	/**
	 * Registration is never refused for a frozen registry here, unlike Minecraft, which throws
	 * once its registries are frozen.
	 */
	private Holder.Reference<T> add(ResourceKey<T> entry, T value) {
		if (byId.containsKey(entry.identifier())) { throw new IllegalStateException("Duplicate registration " + entry); }
		Holder.Reference<T> holder = new Holder.Reference<>(this, entry, value);
		byId.put(entry.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}

	public ResourceKey<? extends Registry<T>> key() { return key; }

	public T getValue(Identifier id) {
		Holder.Reference<T> holder = byId.get(id);
		return holder == null ? null : holder.value();
	}

	public T getValue(ResourceKey<T> entry) { return getValue(entry.identifier()); }

	@Override
	public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) { return Optional.ofNullable(byId.get(entry.identifier())); }

	public Identifier getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().identifier();
	}

	public boolean containsKey(Identifier id) { return byId.containsKey(id); }
	public Set<Identifier> keySet() { return byId.keySet(); }
	/**
	 * An unregistered value gives null here, unlike Minecraft, which wraps it in a direct holder.
	 */
	public Holder.Reference<T> wrapAsHolder(T value) { return byValue.get(value); }

	@SafeVarargs
	public final void bindTag(TagKey<T> tag, T... values) {
		tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(Set.of(values));
	}

	boolean isInTag(TagKey<T> tag, Holder.Reference<T> holder) {
		return tags.getOrDefault(tag, Set.of()).contains(holder.value());
	}

	@Override
	public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).iterator(); }
}
