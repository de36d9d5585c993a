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

/**
 * The mould casts eight nuggets of one kind into an ingot of that kind and is used up by the cast,
 * so that no round of casting and breaking back into nine nuggets gains material.
 */
public class ObsidianIngotMouldRecipe extends CustomRecipe {
    // The mould takes one slot of the 3x3 grid, so eight nuggets fill the rest.
    private static final int NUGGETS_NEEDED = 8;
    private static final Map<Item, Item> INGOTS = Map.of(
            Items.IRON_NUGGET, Items.IRON_INGOT,
            Items.GOLD_NUGGET, Items.GOLD_INGOT,
            Items.COPPER_NUGGET, Items.COPPER_INGOT,
            ModItems.DIAMOND_NUGGET, Items.DIAMOND,
            ModItems.MITHRIL_NUGGET, ModItems.MITHRIL);

    /** The kind of nugget cast, or null when the grid is not one mould and eight nuggets of one kind. */
    private static Item nugget(CraftingInput input) {
        Item nugget = null;
        int nuggets = 0;
        int moulds = 0;
        for (ItemStack stack : input.items()) {
            if (stack.isEmpty()) {
                continue;
            }
            if (stack.is(ModItems.OBSIDIAN_INGOT_MOULD)) {
                moulds += 1;
            } else if (INGOTS.containsKey(stack.getItem()) && (nugget == null || stack.is(nugget))) {
                nugget = stack.getItem();
                nuggets += 1;
            } else {
                return null;
            }
        }
        return moulds == 1 && nuggets == NUGGETS_NEEDED ? nugget : null;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return nugget(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Item nugget = nugget(input);
        return nugget == null ? ItemStack.EMPTY : new ItemStack(INGOTS.get(nugget));
    }

    @Override
    public RecipeSerializer<ObsidianIngotMouldRecipe> getSerializer() {
        return ModRecipeSerializers.OBSIDIAN_INGOT_MOULD;
    }
}
