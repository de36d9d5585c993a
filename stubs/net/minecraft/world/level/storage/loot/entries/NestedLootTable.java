// Stand-in for Minecraft's NestedLootTable, not its code.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootTable;

public class NestedLootTable extends LootPoolEntryContainer {
	public final Holder<LootTable> contents;

	private NestedLootTable(Holder<LootTable> contents, Builder<?> builder) {
		super(builder);
		this.contents = contents;
	}

	/**
	 * Takes a holder, where Minecraft takes a key.
	 */
	public static Builder<?> lootTableReference(Holder<LootTable> table) {
		class Reference extends Builder<Reference> {
			@Override
			protected Reference getThis() { return this; }

			@Override
			public NestedLootTable build() { return new NestedLootTable(table, this); }
		}
		return new Reference();
	}
}
