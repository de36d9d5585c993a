// Stand-in for Minecraft's NoiseBasedChunkGenerator, not its code.
// No noise: the default block fills everything below the sea level.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
	private static final int LAVA_LEVEL = -54;
	private final NoiseGeneratorSettings settings;

	public NoiseBasedChunkGenerator(NoiseGeneratorSettings settings) { this.settings = settings; }
	public NoiseGeneratorSettings settings() { return settings; }

	@Override
	public BlockState baseBlock(int y) {
		return y < settings.seaLevel() ? settings.defaultBlock() : Blocks.AIR.defaultBlockState();
	}

	/** Lava deep down, the default fluid up to the sea level above that. */
	public static Aquifer.FluidPicker createFluidPicker(NoiseGeneratorSettings settings) {
		Aquifer.FluidStatus lava = new Aquifer.FluidStatus(LAVA_LEVEL, Blocks.LAVA.defaultBlockState());
		Aquifer.FluidStatus sea = new Aquifer.FluidStatus(settings.seaLevel(), settings.defaultFluid());
		return (x, y, z) -> y < Math.min(LAVA_LEVEL, settings.seaLevel()) ? lava : sea;
	}
}
