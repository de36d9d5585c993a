/*
 * Turns a netherite sword and a warped core, the only two filled slots, into a warped sword
 * through transmuteCopy. transmuteCopy carries the sword's components, such as damage and
 * enchantments, over to the new item at count 1.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** A netherite sword fused with a warped core becomes a warped sword, keeping its damage and enchantments. */
public class WarpedSwordRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(stack -> stack.is(Items.NETHERITE_SWORD))
                && input.items().stream().anyMatch(stack -> stack.is(ModItems.WARPED_CORE));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // With only two filled slots and one of them the core, findFirst picks the single sword,
        // and orElse is reached only if assemble runs on a grid that does not match.
        return input.items().stream().filter(stack -> stack.is(Items.NETHERITE_SWORD)).findFirst()
                .map(sword -> sword.transmuteCopy(ModItems.WARPED_SWORD, 1)).orElse(ItemStack.EMPTY);
    }

    @Override
    public RecipeSerializer<WarpedSwordRecipe> getSerializer() {
        return ModRecipeSerializers.WARPED_SWORD;
    }
}
