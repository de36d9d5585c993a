package name.mite.be.recipe;

import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** SKELETON: behaviour to be written under the content issue. */
public class QualityUpgradeRecipe extends CustomRecipe {
    public static final MapCodec<QualityUpgradeRecipe> MAP_CODEC = MapCodec.unit(QualityUpgradeRecipe::new);
    public static final StreamCodec<ByteBuf, QualityUpgradeRecipe> STREAM_CODEC = StreamCodec.unit(new QualityUpgradeRecipe());

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<QualityUpgradeRecipe> getSerializer() {
        return ModRecipeSerializers.QUALITY_UPGRADE;
    }
}
