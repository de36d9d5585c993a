package name.mite.be.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Two damaged war hammers (the game's mace) fuse into one holding the durability both had left. */
public class WarhammerFusionRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream()
                .filter(stack -> !stack.isEmpty())
                .allMatch(stack -> stack.is(Items.MACE) && stack.getDamageValue() > 0);
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack hammer = new ItemStack(Items.MACE);
        // Left durabilities add up: damage d1 + d2 - max, never below none.
        hammer.setDamageValue(input.items().stream().mapToInt(ItemStack::getDamageValue).sum() - hammer.getMaxDamage());
        return hammer;
    }

    @Override
    public RecipeSerializer<WarhammerFusionRecipe> getSerializer() {
        return ModRecipeSerializers.WARHAMMER_FUSION;
    }
}
