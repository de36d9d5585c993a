// Stand-in for Minecraft's ChunkGenerator, not its code.
// No world generation: the terrain is one block type by height.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkGenerator {
	public abstract BlockState baseBlock(int y);
}
