// Stand-in for Minecraft's LootItemRandomChanceWithEnchantedBonusCondition, not its code.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.enchantment.Enchantment;

public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, float perLevel) implements LootItemCondition {
	/**
	 * Ignores the enchantment lookup, which Minecraft uses to find Looting.
	 */
	public static LootItemCondition.Builder randomChanceAndLootingBoost(HolderLookup<Enchantment> enchantments, float chance,
			float perLevel) { return () -> new LootItemRandomChanceWithEnchantedBonusCondition(chance, perLevel); }
}
