// Stand-in for Fabric API's BiomeModifications, not its code.
// The host applies the added features to each biome as it loads the levels.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
	private static final List<Addition> ADDITIONS = new ArrayList<>();

	private BiomeModifications() { }
	private record Addition(Predicate<BiomeSelectionContext> selector, ResourceKey<PlacedFeature> feature) { }

	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
			ResourceKey<PlacedFeature> feature) { ADDITIONS.add(new Addition(selector, feature)); }

	public static void apply(BiomeSelectionContext context, Biome biome) {
		for (Addition addition : ADDITIONS) {
			if (addition.selector().test(context)) { biome.features().add(addition.feature()); }
		}
	}
}
