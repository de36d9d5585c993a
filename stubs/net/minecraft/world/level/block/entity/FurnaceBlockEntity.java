// Stand-in for Minecraft's FurnaceBlockEntity, not its code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
	public FurnaceBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}
