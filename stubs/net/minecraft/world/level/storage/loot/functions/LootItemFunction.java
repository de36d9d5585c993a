// Stand-in for Minecraft's LootItemFunction, not its code.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
	interface Builder {
		LootItemFunction build();
	}
}
