/*
 * Raises an item's quality by one when it is crafted with a material. The two ingredients come
 * from data through MAP_CODEC or over the network through STREAM_CODEC. matches accepts a grid
 * with exactly two filled slots where some slot fits each ingredient. assemble copies the first
 * slot that fits the item ingredient and raises its QUALITY component.
 */
package name.mite.be.recipe;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** The item worked with the material comes out one quality step higher. */
public class QualityUpgradeRecipe extends CustomRecipe {
    /**
     * Registered when the class loads as an integer saved with the stack, and a stack without it
     * counts as quality 0.
     */
    public static final DataComponentType<Integer> QUALITY = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            MiteBe2.id("quality"), DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    /**
     * Data gives the recipe as two fields, item and material, and the reverse mapping lets the
     * recipe be written back out the same way.
     */
    public static final MapCodec<QualityUpgradeRecipe> MAP_CODEC = Codec.mapPair(Ingredient.CODEC.fieldOf("item"), Ingredient.CODEC.fieldOf("material"))
            .xmap(pair -> new QualityUpgradeRecipe(pair.getFirst(), pair.getSecond()), recipe -> Pair.of(recipe.item, recipe.material));
    public static final StreamCodec<ByteBuf, QualityUpgradeRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.item,
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.material,
            QualityUpgradeRecipe::new);

    private final Ingredient item;
    private final Ingredient material;

    public QualityUpgradeRecipe(Ingredient item, Ingredient material) {
        this.item = item;
        this.material = material;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(item) && input.items().stream().anyMatch(material);
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return input.items().stream().filter(item).findFirst().map(stack -> {
            // One item comes out even from a larger stack, and the input's other components are
            // kept.
            ItemStack upgraded = stack.copyWithCount(1);
            // Example: a stack with no QUALITY reads as 0 and comes out at 1, and quality 2 comes
            // out at 3.
            upgraded.set(QUALITY, upgraded.getOrDefault(QUALITY, 0) + 1);
            return upgraded;
        }).orElse(ItemStack.EMPTY);
    }

    @Override
    public RecipeSerializer<QualityUpgradeRecipe> getSerializer() {
        return ModRecipeSerializers.QUALITY_UPGRADE;
    }
}
