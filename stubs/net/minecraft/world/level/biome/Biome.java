// Stand-in for Minecraft's Biome, not its code.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Biome {
	private final int waterColor;
	private final List<ResourceKey<PlacedFeature>> features = new ArrayList<>();

	public Biome(int waterColor) { this.waterColor = waterColor; }
	public int getWaterColor() { return waterColor; }
	public List<ResourceKey<PlacedFeature>> features() { return features; }
}
