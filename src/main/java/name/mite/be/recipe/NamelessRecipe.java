/*
 * Shapeless crafting recipe that accepts a grid holding exactly four void dust and one error item,
 * in any slots, and crafts one nameless item.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class NamelessRecipe extends CustomRecipe {
    private static final int VOID_DUST_NEEDED = 4;

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Counts occupied slots, not items, since each non-empty stack adds one whatever its size.
        int voidDust = 0;
        int errors = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            if (stack.is(ModItems.VOID_DUST)) {
                voidDust += 1;
            } else if (stack.is(ModItems.ERROR)) {
                errors += 1;
            } else {
                return false;
            }
        }
        // For example, four dust and one error gives true, while five dust, three dust or two
        // errors give false.
        return voidDust == VOID_DUST_NEEDED && errors == 1;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return new ItemStack(ModItems.NAMELESS);
    }

    @Override
    public RecipeSerializer<NamelessRecipe> getSerializer() {
        return ModRecipeSerializers.NAMELESS;
    }
}
