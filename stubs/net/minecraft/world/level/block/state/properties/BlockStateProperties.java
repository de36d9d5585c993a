// Stand-in for Minecraft's BlockStateProperties, not its code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	public static final BooleanProperty LIT = new BooleanProperty("lit");
	public static final BooleanProperty WATERLOGGED = new BooleanProperty("waterlogged");
	public static final EnumProperty<Direction> FACING = new EnumProperty<>("facing");

	private BlockStateProperties() { }
}
