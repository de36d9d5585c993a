// Stand-in for Minecraft's RecipeManager, not its code.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<Identifier, RecipeHolder<?>> recipes = new LinkedHashMap<>();

	public void add(RecipeHolder<?> recipe) { recipes.put(recipe.id(), recipe); }
	public Optional<RecipeHolder<?>> byKey(Identifier id) { return Optional.ofNullable(recipes.get(id)); }

	@SuppressWarnings("unchecked")
	public Optional<RecipeHolder<CraftingRecipe>> getCraftingFor(CraftingInput input, Level level) {
		for (RecipeHolder<?> holder : recipes.values()) {
			if (holder.value() instanceof CraftingRecipe recipe && recipe.matches(input, level)) {
				return Optional.of((RecipeHolder<CraftingRecipe>) holder);
			}
		}
		return Optional.empty();
	}
}
