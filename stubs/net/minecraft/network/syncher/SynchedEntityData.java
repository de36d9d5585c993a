// Stand-in for Minecraft's SynchedEntityData, not its code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
	private final Map<EntityDataAccessor<?>, Object> values;

	private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) { this.values = values; }

	/**
	 * Ids count from 1 per owner here, unlike Minecraft, where a subclass continues its
	 * superclass's numbering.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(NEXT_ID.merge(owner, 1, Integer::sum), serializer);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) { return (T) values.get(accessor); }
	public <T> void set(EntityDataAccessor<T> accessor, T value) { values.put(accessor, value); }

	public static class Builder {
		private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			values.put(accessor, value);
			return this;
		}

		public SynchedEntityData build() { return new SynchedEntityData(values); }
	}
}
