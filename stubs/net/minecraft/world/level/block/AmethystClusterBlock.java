// Stand-in for Minecraft's AmethystClusterBlock, not its code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class AmethystClusterBlock extends Block {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	/**
	 * height and width are ignored in this stub; Minecraft builds the cluster's shape from them.
	 */
	public AmethystClusterBlock(float height, float width, Properties properties) {
		super(properties.noOcclusion());
		registerDefaultState(new BlockState(this, Map.of(FACING, Direction.UP, WATERLOGGED, false)));
	}
}
