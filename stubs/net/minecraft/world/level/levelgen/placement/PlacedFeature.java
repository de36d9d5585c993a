// Stand-in for Minecraft's PlacedFeature, not its code.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.feature.Feature;

public record PlacedFeature(Feature feature) {
}
