// Stand-in for Minecraft's AbstractFurnaceBlockEntity, not its code.
// Slot 0 input, 1 fuel, 2 result; it burns fuel while there is input, and cooks nothing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
	protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
	int litTimeRemaining;

	protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	public ItemStack getItem(int slot) { return items.get(slot); }

	public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
		boolean wasLit = furnace.litTimeRemaining > 0;
		if (wasLit) { furnace.litTimeRemaining--; }
		ItemStack fuel = furnace.items.get(1);
		int burn = fuel.isEmpty() ? 0 : fuel.getItem().fuelTicks();
		// Any non-empty input lights the fuel here; Minecraft lights it only when a recipe can
		// cook the input into the result slot.
		if (furnace.litTimeRemaining <= 0 && !furnace.items.get(0).isEmpty() && burn > 0) {
			furnace.litTimeRemaining = burn;
			fuel.shrink(1);
		}
		boolean lit = furnace.litTimeRemaining > 0;
		if (lit != wasLit) { level.setBlock(pos, state.setValue(BlockStateProperties.LIT, lit), Block.UPDATE_ALL); }
	}
}
