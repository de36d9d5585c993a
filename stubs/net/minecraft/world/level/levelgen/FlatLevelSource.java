// Stand-in for Minecraft's FlatLevelSource, not its code.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Its layers stacked from the bottom of the world. */
public class FlatLevelSource extends ChunkGenerator {
	private final List<BlockState> layers;
	private final int minY;

	public FlatLevelSource(List<BlockState> layers, int minY) {
		this.layers = layers;
		this.minY = minY;
	}

	@Override
	public BlockState baseBlock(int y) {
		int layer = y - minY;
		return layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR.defaultBlockState();
	}
}
