// Stand-in for Fabric API's BiomeSelectors, not its code.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.world.level.Level;

public final class BiomeSelectors {
	private BiomeSelectors() { }
	public static Predicate<BiomeSelectionContext> foundInTheNether() { return context -> context.canGenerateIn(Level.NETHER); }
}
