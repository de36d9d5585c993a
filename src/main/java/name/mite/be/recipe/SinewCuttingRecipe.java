/*
 * Cuts leather with shears into two sinew and keeps the shears. matches wants the two filled slots
 * to be leather and shears, and keepShears builds the grid's leftovers, which
 * RottenFleshCuttingRecipe shares.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Leather cut with shears gives two sinew. */
public class SinewCuttingRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(stack -> stack.is(Items.LEATHER))
                && input.items().stream().anyMatch(stack -> stack.is(Items.SHEARS));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return new ItemStack(ModItems.SINEW, 2);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return keepShears(input);
    }

    @Override
    public RecipeSerializer<SinewCuttingRecipe> getSerializer() {
        return ModRecipeSerializers.SINEW_CUTTING;
    }

    /** The shears stay in their slot with one more damage, unless that breaks them. */
    static NonNullList<ItemStack> keepShears(CraftingInput input) {
        // Every slot starts empty, so the leather and anything else that is not shears is
        // consumed.
        NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            ItemStack shears = input.getItem(i).copyWithCount(1);
            // Shears come back only while one more damage stays below the maximum. For example,
            // with a maximum of 238, shears at 236 return at 237, while shears at 237 are used up.
            if (shears.is(Items.SHEARS) && shears.getDamageValue() + 1 < shears.getMaxDamage()) {
                shears.setDamageValue(shears.getDamageValue() + 1);
                remaining.set(i, shears);
            }
        }
        return remaining;
    }
}
