// Stand-in for Minecraft's ContextIntProvider, not its code.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface ContextIntProvider {
	int getInt(RandomSource random);
}
