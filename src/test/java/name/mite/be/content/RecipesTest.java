/*
 * Loads each mod crafting recipe from the server's recipe manager and checks that its serializer
 * is the one registered under the same id. It then runs the recipe against a matching and a
 * non-matching 3x3 grid. Results are checked for item, count, damage or data components, and some
 * recipes' leftover items are checked as well.
 */
package name.mite.be.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;
import name.mite.be.block.ModBlocks;
import name.mite.be.event.PoisonRainProtection;
import name.mite.be.item.ModItems;
import name.mite.be.recipe.MercurySwordCoatingRecipe;
import name.mite.be.recipe.QualityUpgradeRecipe;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

/** Job 23: each recipe type loads from its data file and crafts what it says from a player's 3x3 grid. */
class RecipesTest extends ServerTest {
    /**
     * Fills the grid row by row from the given stacks or items, wrapping bare items in one-item
     * stacks and padding with empty stacks up to nine.
     */
    private static CraftingInput grid(Object... items) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Object item : items) {
            stacks.add(item instanceof ItemStack stack ? stack : new ItemStack((ItemLike) item));
        }
        while (stacks.size() < 9) {
            stacks.add(ItemStack.EMPTY);
        }
        return CraftingInput.of(3, 3, stacks);
    }

    /**
     * Makes a single stack with the given damage already set.
     */
    private static ItemStack stack(ItemLike item, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.setDamageValue(damage);
        return stack;
    }

    private CraftingRecipe recipe(String id) {
        // Throws when no recipe has this mod id; the cast requires a crafting recipe.
        CraftingRecipe recipe = (CraftingRecipe) server.getRecipeManager().byKey(MiteBe2.id(id)).orElseThrow().value();
        assertSame(BuiltInRegistries.RECIPE_SERIALIZER.getValue(MiteBe2.id(id)), recipe.getSerializer(), id);
        return recipe;
    }

    /** The result of the right grid, after checking the wrong one does not match. */
    private ItemStack craft(String id, CraftingInput right, CraftingInput wrong) {
        // The wrong grid is checked first, then the right one, and only the right grid is
        // assembled.
        assertFalse(recipe(id).matches(wrong, server.overworld()), id);
        assertTrue(recipe(id).matches(right, server.overworld()), id);
        return recipe(id).assemble(right);
    }

    @Test
    void everyRecipeCraftsFromItsGrid() {
        // The nameless recipe's crafting belongs to job 8.
        recipe("nameless");

        // Leather beside shears gives two sinew, and the shears left in slot 2 have taken one
        // point of damage.
        CraftingInput sinew = grid(ItemStack.EMPTY, Items.LEATHER, Items.SHEARS);
        assertEquals(2, craft("sinew_cutting", sinew, grid(Items.LEATHER, Items.LEATHER)).getCount());
        assertEquals(1, recipe("sinew_cutting").getRemainingItems(sinew).get(2).getDamageValue());
        // Shears at 237 damage, one short of vanilla's 238 maximum, break on this cut and leave
        // slot 1 empty.
        CraftingInput flesh = grid(Items.ROTTEN_FLESH, stack(Items.SHEARS, 237));
        assertTrue(craft("rotten_flesh_cutting", flesh, grid(Items.ROTTEN_FLESH)).is(Items.LEATHER));
        assertTrue(recipe("rotten_flesh_cutting").getRemainingItems(flesh).get(1).isEmpty());

        // One diamond breaks into nine nuggets, while two diamonds do not match.
        assertEquals(9, craft("nugget_breaking", grid(Items.DIAMOND), grid(Items.DIAMOND, Items.DIAMOND)).getCount());

        ItemStack gold = new ItemStack(Items.GOLD_NUGGET);
        // Eight gold nuggets around the mould cast a gold ingot; swapping one nugget for iron
        // mixes kinds and fails, and the mould itself is used up, so every leftover slot is empty.
        CraftingInput mould = grid(gold, gold, gold, gold, ModItems.OBSIDIAN_INGOT_MOULD, gold, gold, gold, gold);
        assertTrue(craft("obsidian_ingot_mould", mould,
                grid(gold, gold, gold, gold, ModItems.OBSIDIAN_INGOT_MOULD, gold, gold, gold, Items.IRON_NUGGET)).is(Items.GOLD_INGOT));
        assertTrue(recipe("obsidian_ingot_mould").getRemainingItems(mould).stream().allMatch(ItemStack::isEmpty));

        ItemStack planks = craft("log_to_planks", grid(Items.OAK_LOG), grid(Items.OAK_PLANKS));
        assertTrue(planks.is(Items.OAK_PLANKS) && planks.getCount() == 2);

        // Maces at damage 300 and 400 fuse to 300 + 400 − 500 = 200 using vanilla's 500 maximum;
        // an undamaged mace keeps the second grid from matching.
        assertEquals(200, craft("warhammer_fusion", grid(stack(Items.MACE, 300), stack(Items.MACE, 400)),
                grid(stack(Items.MACE, 300), Items.MACE)).getDamageValue());

        // The warped sword keeps the netherite sword's damage of 100; a pickaxe with the core does
        // not match.
        ItemStack warped = craft("warped_sword", grid(stack(Items.NETHERITE_SWORD, 100), ModItems.WARPED_CORE),
                grid(Items.DIAMOND_PICKAXE, ModItems.WARPED_CORE));
        assertTrue(warped.is(ModItems.WARPED_SWORD) && warped.getDamageValue() == 100);

        assertTrue(craft("elemental_core_fusion", grid(Items.OBSIDIAN, ModItems.ELEMENTAL_CORE), grid(Items.OBSIDIAN))
                .is(ModBlocks.ELEMENTAL_OBSIDIAN.asItem()));

        // Only an awkward potion matches, not a plain potion item, and the result carries
        // Resistance as its first custom effect.
        ItemStack awkward = new ItemStack(Items.POTION);
        awkward.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.AWKWARD));
        ItemStack resistance = craft("resistance_potion", grid(awkward, ModItems.ELEMENTAL_CORE), grid(Items.POTION, ModItems.ELEMENTAL_CORE));
        assertSame(MobEffects.RESISTANCE, resistance.get(DataComponents.POTION_CONTENTS).customEffects().get(0).getEffect());

        assertEquals(true, craft("mercury_sword_coating", grid(Items.NETHERITE_SWORD, ModItems.MERCURY),
                grid(Items.DIAMOND_PICKAXE, ModItems.MERCURY)).get(MercurySwordCoatingRecipe.MERCURY_COATING));

        // A pickaxe at quality 1 combined with mithril comes out at quality 2, while diamond in
        // place of mithril does not match.
        ItemStack fine = new ItemStack(Items.DIAMOND_PICKAXE);
        fine.set(QualityUpgradeRecipe.QUALITY, 1);
        assertEquals(2, (int) craft("quality_upgrade", grid(fine, ModItems.MITHRIL), grid(fine, Items.DIAMOND))
                .get(QualityUpgradeRecipe.QUALITY));

        // The mark goes on the helmet; a sword with ancient metal does not match.
        assertEquals(true, craft("radiation_protection", grid(Items.IRON_HELMET, ModItems.ANCIENT_METAL),
                grid(Items.NETHERITE_SWORD, ModItems.ANCIENT_METAL)).get(PoisonRainProtection.MARK));
    }
}
