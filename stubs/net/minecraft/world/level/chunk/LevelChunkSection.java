// Stand-in for Minecraft's LevelChunkSection, not its code.
// Until written, a section reads as the generator's base terrain.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private final int bottomY;
	private final ChunkGenerator generator;
	private BlockState[] states;
	private int nonAir;

	public LevelChunkSection(int bottomY, ChunkGenerator generator) {
		this.bottomY = bottomY;
		this.generator = generator;
	}

	public BlockState getBlockState(int x, int y, int z) {
		return states == null ? generator.baseBlock(bottomY + y) : states[y << 8 | z << 4 | x];
	}

	/**
	 * No lock and no ticking counts here; Minecraft's setBlockState also locks and tracks
	 * random-ticking blocks and fluids.
	 */
	public BlockState setBlockState(int x, int y, int z, BlockState state) {
		if (states == null) {
			states = new BlockState[4096];
			for (int i = 0; i < 4096; i++) {
				states[i] = generator.baseBlock(bottomY + (i >> 8));
				nonAir += states[i].isAir() ? 0 : 1;
			}
		}
		BlockState old = states[y << 8 | z << 4 | x];
		states[y << 8 | z << 4 | x] = state;
		nonAir += (state.isAir() ? 0 : 1) - (old.isAir() ? 0 : 1);
		return old;
	}

	public boolean hasOnlyAir() {
		if (states != null) { return nonAir == 0; }
		for (int y = 0; y < 16; y++) {
			if (!generator.baseBlock(bottomY + y).isAir()) { return false; }
		}
		return true;
	}
}
