/*
 * Breaks a diamond or mithril into nine nuggets of the same material when it sits alone in the
 * crafting grid. matches checks the grid and assemble finds the same stack again, and both pick
 * the nugget kind from the shared NUGGETS table.
 */
package name.mite.be.recipe;

import java.util.Map;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** One diamond or mithril breaks into nine of its nuggets. */
public class NuggetBreakingRecipe extends CustomRecipe {
    /**
     * Maps each breakable item to its nugget, so a new material needs only one more entry here.
     */
    private static final Map<Item, Item> NUGGETS = Map.of(Items.DIAMOND, ModItems.DIAMOND_NUGGET, ModItems.MITHRIL, ModItems.MITHRIL_NUGGET);

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // ingredientCount of 1 means exactly one filled slot, so anyMatch only tests that one
        // stack.
        return input.ingredientCount() == 1 && input.items().stream().anyMatch(stack -> NUGGETS.containsKey(stack.getItem()));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return input.items().stream().filter(stack -> NUGGETS.containsKey(stack.getItem())).findFirst()
                .map(stack -> new ItemStack(NUGGETS.get(stack.getItem()), 9)).orElse(ItemStack.EMPTY);
    }

    @Override
    public RecipeSerializer<NuggetBreakingRecipe> getSerializer() {
        return ModRecipeSerializers.NUGGET_BREAKING;
    }
}
