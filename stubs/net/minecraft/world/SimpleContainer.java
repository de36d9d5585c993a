// Stand-in for Minecraft's SimpleContainer, not its code.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) { this.items = NonNullList.withSize(size, ItemStack.EMPTY); }
	public int getContainerSize() { return items.size(); }
	public NonNullList<ItemStack> getItems() { return items; }
	/**
	 * Bad slots throw here; Minecraft gives the empty stack.
	 */
	public ItemStack getItem(int slot) { return items.get(slot); }
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
