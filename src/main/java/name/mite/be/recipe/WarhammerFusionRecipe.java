package name.mite.be.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** SKELETON: behaviour to be written under the content issue. */
public class WarhammerFusionRecipe extends CustomRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<WarhammerFusionRecipe> getSerializer() {
        return ModRecipeSerializers.WARHAMMER_FUSION;
    }
}
