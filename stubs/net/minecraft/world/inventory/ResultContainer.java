// Stand-in for Minecraft's ResultContainer, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class ResultContainer {
	private ItemStack result = ItemStack.EMPTY;

	public ItemStack getItem(int slot) { return result; }
	public void setItem(int slot, ItemStack stack) { result = stack; }
}
