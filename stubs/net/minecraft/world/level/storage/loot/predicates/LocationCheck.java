// Stand-in for Minecraft's LocationCheck, not its code.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.predicates.LocationPredicate;

/**
 * No offset, unlike Minecraft's LocationCheck.
 */
public record LocationCheck(LocationPredicate predicate) implements LootItemCondition {
	public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) {
		return () -> new LocationCheck(predicate.build());
	}
}
