// Stand-in for Minecraft's ItemContainerContents, not its code.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) { this.items = items; }
	public static ItemContainerContents fromItems(List<ItemStack> items) { return new ItemContainerContents(items.stream().map(ItemStack::copy).toList()); }

	public void copyInto(NonNullList<ItemStack> target) {
		for (int slot = 0; slot < target.size(); slot++) { target.set(slot, slot < items.size() ? items.get(slot).copy() : ItemStack.EMPTY); }
	}
}
