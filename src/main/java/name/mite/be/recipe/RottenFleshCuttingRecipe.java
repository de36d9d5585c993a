/*
 * Turns rotten flesh and shears, the only two filled slots, into one leather. It reuses
 * SinewCuttingRecipe.keepShears so the shears go back into the grid one point more worn while the
 * flesh is used up.
 */
package name.mite.be.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Rotten flesh cut with shears gives one leather. */
public class RottenFleshCuttingRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(stack -> stack.is(Items.ROTTEN_FLESH))
                && input.items().stream().anyMatch(stack -> stack.is(Items.SHEARS));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return new ItemStack(Items.LEATHER);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Every other slot, the flesh included, is left empty.
        return SinewCuttingRecipe.keepShears(input);
    }

    @Override
    public RecipeSerializer<RottenFleshCuttingRecipe> getSerializer() {
        return ModRecipeSerializers.ROTTEN_FLESH_CUTTING;
    }
}
