// Stand-in for Minecraft's LootPoolEntryContainer, not its code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Weight and functions live here with no quality; Minecraft keeps weight, quality and functions on
 * singleton entries.
 */
public abstract class LootPoolEntryContainer {
	public final int weight;
	public final List<LootItemCondition> conditions;
	public final List<LootItemFunction> functions;

	protected LootPoolEntryContainer(Builder<?> builder) {
		this.weight = builder.weight;
		this.conditions = List.copyOf(builder.conditions);
		this.functions = List.copyOf(builder.functions);
	}

	public abstract static class Builder<T extends Builder<T>> {
		private int weight = 1;
		private final List<LootItemCondition> conditions = new ArrayList<>();
		private final List<LootItemFunction> functions = new ArrayList<>();

		protected abstract T getThis();

		public abstract LootPoolEntryContainer build();

		public T setWeight(int weight) {
			this.weight = weight;
			return getThis();
		}

		public T when(LootItemCondition.Builder condition) {
			conditions.add(condition.build());
			return getThis();
		}

		public T apply(LootItemFunction.Builder function) {
			functions.add(function.build());
			return getThis();
		}
	}
}
