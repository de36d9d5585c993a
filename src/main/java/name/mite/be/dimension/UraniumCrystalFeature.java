package name.mite.be.dimension;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public class UraniumCrystalFeature implements Feature {
	public static final MapCodec<UraniumCrystalFeature> CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(0));
	public static final MapCodec<UraniumCrystalFeature> NETHER_URANIUM_CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(1));
	public static final MapCodec<UraniumCrystalFeature> NETHER_QUARTZ_CODEC = MapCodec.unit(() -> new UraniumCrystalFeature(2));

	private final int mode;

	public UraniumCrystalFeature(int mode) {
		this.mode = mode;
	}

	public MapCodec<UraniumCrystalFeature> codec() {
		return mode == 1 ? NETHER_URANIUM_CODEC : mode == 2 ? NETHER_QUARTZ_CODEC : CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
		return UraniumCrystals.place(level, random, origin, mode);
	}
}
