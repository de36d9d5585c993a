// Stand-in for Minecraft's BlockState, not its code.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean isAir() { return block == Blocks.AIR; }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		}
		Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime; }
	/**
	 * Ignores the level, position and face and returns the block's fullBlock flag, unlike
	 * Minecraft, where the answer depends on the block's shape at that face.
	 */
	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return block.properties().fullBlock; }

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return new VoxelShape(!block.properties().hasCollision);
	}

	public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }

	public FluidState getFluidState() {
		// Only water blocks and waterlogged states give a fluid here, always a water source;
		// Minecraft also gives lava and flowing fluid states.
		boolean waterlogged = values.containsKey(BlockStateProperties.WATERLOGGED) && getValue(BlockStateProperties.WATERLOGGED);
		return block == Blocks.WATER || waterlogged ? FluidState.WATER_SOURCE : FluidState.EMPTY;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockState state && state.block == block && state.values.equals(values);
	}

	@Override
	public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

	@Override
	public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
