// Stand-in for Minecraft's CraftingInput, not its code.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
	/**
	 * Keeps the grid as given; Minecraft trims empty outer rows and columns.
	 */
	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		return new CraftingInput(width, height, items);
	}

	public int size() { return items.size(); }
	public ItemStack getItem(int slot) { return items.get(slot); }
	public int ingredientCount() { return (int) items.stream().filter(stack -> !stack.isEmpty()).count(); }
}
