// Stand-in for Fabric API's LootTableSource, not its code.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
	VANILLA, MOD, DATA_PACK;

	public boolean isBuiltin() { return this == VANILLA || this == MOD; }
}
