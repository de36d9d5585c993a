/*
 * Crafts a new Resistance potion from an awkward potion and an elemental core, which must be the
 * only two filled slots. The output is built from nothing rather than copied from the input
 * potion, so none of that potion's components carry over.
 */
package name.mite.be.recipe;

import java.util.List;
import java.util.Optional;

import name.mite.be.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** An awkward potion with an elemental core becomes a potion of Resistance. */
public class ResistancePotionRecipe extends CustomRecipe {
    // As long as the game's plain potions last.
    private static final int RESISTANCE_TICKS = 3600;

    /**
     * Only the drinkable potion item counts, so splash or lingering awkward potions fail the
     * Items.POTION check, and so does a potion with no contents component.
     */
    private static boolean awkward(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return stack.is(Items.POTION) && contents != null && contents.is(Potions.AWKWARD);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(ResistancePotionRecipe::awkward)
                && input.items().stream().anyMatch(stack -> stack.is(ModItems.ELEMENTAL_CORE));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack potion = new ItemStack(Items.POTION);
        // The contents have no base potion, colour or name of their own, only one custom
        // Resistance effect at amplifier 0 lasting RESISTANCE_TICKS.
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(MobEffects.RESISTANCE, RESISTANCE_TICKS)), Optional.empty()));
        return potion;
    }

    @Override
    public RecipeSerializer<ResistancePotionRecipe> getSerializer() {
        return ModRecipeSerializers.RESISTANCE_POTION;
    }
}
