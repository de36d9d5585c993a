// Stand-in for Minecraft's CraftingRecipe, not its code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingInput> {
	/** What stays in the grid after crafting, slot by slot; nothing by default. */
	default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
		// Minecraft keeps each ingredient's crafting remainder here, such as an empty bucket; this
		// stub never does.
		return NonNullList.withSize(input.size(), ItemStack.EMPTY);
	}
}
