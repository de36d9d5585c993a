// Stand-in for Fabric API's BiomeSelectionContext, not its code.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public record BiomeSelectionContext(ResourceKey<Biome> getBiomeKey, ResourceKey<Level> dimension) {
	public boolean canGenerateIn(ResourceKey<Level> level) { return dimension == level; }
}
