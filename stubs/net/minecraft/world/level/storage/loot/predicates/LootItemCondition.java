// Stand-in for Minecraft's LootItemCondition, not its code.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
	interface Builder {
		LootItemCondition build();
	}
}
