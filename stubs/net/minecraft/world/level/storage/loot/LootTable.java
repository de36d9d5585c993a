// Stand-in for Minecraft's LootTable, not its code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
	private final List<LootPool> pools = new ArrayList<>();

	public List<LootPool> getPools() { return pools; }

	/** Builds onto the table it was made for. */
	public static class Builder {
		private final LootTable table;

		public Builder(LootTable table) { this.table = table; }

		public Builder withPool(LootPool.Builder pool) {
			table.pools.add(pool.build());
			return this;
		}
	}
}
