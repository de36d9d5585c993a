// Stand-in for Minecraft's CraftingMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftingMenu extends AbstractContainerMenu {
	public final CraftingContainer craftSlots = new CraftingContainer(3, 3);
	public final ResultContainer resultSlots = new ResultContainer();

	public CraftingMenu(int containerId) { super(null, containerId); }

	/** Puts the result of the first recipe the grid matches (or nothing) in the result slot. */
	public static void slotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player,
			CraftingContainer craftSlots, ResultContainer resultSlots, RecipeHolder<CraftingRecipe> recipeHint) {
		CraftingInput input = craftSlots.asCraftInput();
		ItemStack result = level.getServer().getRecipeManager().getCraftingFor(input, level)
				.map(holder -> holder.value().assemble(input)).orElse(ItemStack.EMPTY);
		resultSlots.setItem(0, result);
		menu.setRemoteSlot(0, result);
	}
}
