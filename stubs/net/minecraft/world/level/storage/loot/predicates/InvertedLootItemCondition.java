// Stand-in for Minecraft's InvertedLootItemCondition, not its code.
package net.minecraft.world.level.storage.loot.predicates;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
	public static LootItemCondition.Builder invert(LootItemCondition.Builder term) {
		return () -> new InvertedLootItemCondition(term.build());
	}
}
