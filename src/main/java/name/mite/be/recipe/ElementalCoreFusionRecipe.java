/*
 * A custom crafting recipe that matches exactly two items, one obsidian and one elemental core, in
 * any slots. It gives a single elemental obsidian.
 */
package name.mite.be.recipe;

import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Obsidian fused with an elemental core becomes elemental obsidian. */
public class ElementalCoreFusionRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // ingredientCount counts only non-empty slots, so neither the grid size nor the item
        // positions matter; two obsidian fail the core check.
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(stack -> stack.is(Items.OBSIDIAN))
                && input.items().stream().anyMatch(stack -> stack.is(ModItems.ELEMENTAL_CORE));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // The result never depends on the input stacks, so extra components on the inputs aren't
        // carried over.
        return new ItemStack(ModBlocks.ELEMENTAL_OBSIDIAN);
    }

    @Override
    public RecipeSerializer<ElementalCoreFusionRecipe> getSerializer() {
        return ModRecipeSerializers.ELEMENTAL_CORE_FUSION;
    }
}
