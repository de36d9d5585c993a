// Stand-in for Minecraft's WorldGenLevel, not its code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends ServerLevelAccessor {
	boolean setBlock(BlockPos pos, BlockState state, int flags);

	int getMinY();

	int getMaxY();
}
