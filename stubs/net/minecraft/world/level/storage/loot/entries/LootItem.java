// Stand-in for Minecraft's LootItem, not its code.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolEntryContainer {
	public final Item item;

	private LootItem(Item item, Builder<?> builder) {
		super(builder);
		this.item = item;
	}

	public static SingleBuilder lootTableItem(ItemLike item) { return new SingleBuilder(item.asItem()); }

	public static class SingleBuilder extends Builder<SingleBuilder> {
		private final Item item;

		SingleBuilder(Item item) { this.item = item; }

		@Override
		protected SingleBuilder getThis() { return this; }

		@Override
		public LootItem build() { return new LootItem(item, this); }
	}
}
