// Stand-in for Minecraft's CustomRecipe, not its code.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
	@Override
	public abstract RecipeSerializer<? extends CustomRecipe> getSerializer();
}
