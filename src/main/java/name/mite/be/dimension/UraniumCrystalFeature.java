/*
 * A world-generation feature that hands placement to UraniumCrystals.place with a fixed mode, with
 * one unit codec per mode so each mode can be registered as its own feature.
 */
package name.mite.be.dimension;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public class UraniumCrystalFeature implements Feature {
	public static final MapCodec<UraniumCrystalFeature> CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(UraniumCrystals.ENTRY_POINT_URANIUM));
	public static final MapCodec<UraniumCrystalFeature> NETHER_URANIUM_CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(UraniumCrystals.NETHER_URANIUM));
	public static final MapCodec<UraniumCrystalFeature> NETHER_QUARTZ_CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(UraniumCrystals.NETHER_QUARTZ));

	private final int mode;

	public UraniumCrystalFeature(int mode) {
		this.mode = mode;
	}

	public MapCodec<UraniumCrystalFeature> codec() {
		// Any mode other than the two nether ones maps to the entry-point codec.
		return mode == UraniumCrystals.NETHER_URANIUM ? NETHER_URANIUM_CODEC : mode == UraniumCrystals.NETHER_QUARTZ ? NETHER_QUARTZ_CODEC : CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
		// Returns whatever UraniumCrystals reports for placement at the origin.
		return UraniumCrystals.place(level, random, origin, mode);
	}
}
