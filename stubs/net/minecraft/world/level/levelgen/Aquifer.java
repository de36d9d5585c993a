// Stand-in for Minecraft's Aquifer, not its code.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface Aquifer {
	@FunctionalInterface
	interface FluidPicker {
		FluidStatus computeFluid(int x, int y, int z);
	}

	/** The fluid that fills air below its level. */
	record FluidStatus(int fluidLevel, BlockState fluidType) {
		public BlockState at(int y) { return y < fluidLevel ? fluidType : Blocks.AIR.defaultBlockState(); }
	}
}
