// Stand-in for Minecraft's SetItemCountFunction, not its code.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

/**
 * No add flag or conditions.
 */
public record SetItemCountFunction(ContextIntProvider value) implements LootItemFunction {
	public static LootItemFunction.Builder setCount(ContextIntProvider value) { return () -> new SetItemCountFunction(value); }
}
