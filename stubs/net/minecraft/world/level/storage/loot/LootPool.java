// Stand-in for Minecraft's LootPool, not its code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Has no bonus rolls or pool functions, which Minecraft's LootPool also carries.
 */
public record LootPool(ContextIntProvider rolls, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions) {
	public static Builder lootPool() { return new Builder(); }

	public static class Builder {
		private ContextIntProvider rolls = ContextIntProviders.exactly(1);
		private final List<LootPoolEntryContainer> entries = new ArrayList<>();
		private final List<LootItemCondition> conditions = new ArrayList<>();

		public Builder setRolls(ContextIntProvider rolls) {
			this.rolls = rolls;
			return this;
		}

		public Builder add(LootPoolEntryContainer.Builder<?> entry) {
			entries.add(entry.build());
			return this;
		}

		public Builder when(LootItemCondition.Builder condition) {
			conditions.add(condition.build());
			return this;
		}

		public LootPool build() { return new LootPool(rolls, List.copyOf(entries), List.copyOf(conditions)); }
	}
}
