// Stand-in for Minecraft's CraftingContainer, not its code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingContainer {
	private final int width;
	private final int height;
	private final List<ItemStack> items;

	public CraftingContainer(int width, int height) {
		this.width = width;
		this.height = height;
		this.items = new ArrayList<>(Collections.nCopies(width * height, ItemStack.EMPTY));
	}

	/**
	 * Setting a slot does not trigger a result update, unlike Minecraft.
	 */
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	public CraftingInput asCraftInput() { return CraftingInput.of(width, height, List.copyOf(items)); }
}
