// Stand-in for Minecraft's DataComponentMap, not its code.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public class DataComponentMap {
	final Map<DataComponentType<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
	public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

	/** Writes straight into the map it was made for. */
	public static class Builder {
		private final DataComponentMap map;

		public Builder(DataComponentMap map) { this.map = map; }

		public <T> Builder set(DataComponentType<T> type, T value) {
			map.values.put(type, value);
			return this;
		}
	}
}
