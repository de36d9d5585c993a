/*
 * Marks one armour piece as protected against poison rain by crafting it with a material
 * ingredient. The material comes from data through the material field of MAP_CODEC, or over the
 * network through STREAM_CODEC. matches wants exactly two filled slots, one of them armour and one
 * fitting the material. assemble copies the first armour piece as a single item and sets
 * PoisonRainProtection.MARK on it.
 */
package name.mite.be.recipe;

import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import name.mite.be.event.PoisonRainProtection;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;

/** One armour piece with the material comes out marked against poison rain and radiation. */
public class RadiationProtectionRecipe extends CustomRecipe {
    public static final MapCodec<RadiationProtectionRecipe> MAP_CODEC = Ingredient.CODEC.fieldOf("material")
            .xmap(RadiationProtectionRecipe::new, recipe -> recipe.material);
    public static final StreamCodec<ByteBuf, RadiationProtectionRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.material, RadiationProtectionRecipe::new);

    private final Ingredient material;

    public RadiationProtectionRecipe(Ingredient material) {
        this.material = material;
    }

    /**
     * Armour is any stack whose equippable component names an armour slot, so a stack without
     * EQUIPPABLE, or one equipped in a non-armour slot, never counts.
     */
    private static boolean armour(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot().isArmor();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(RadiationProtectionRecipe::armour)
                && input.items().stream().anyMatch(material);
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return input.items().stream().filter(RadiationProtectionRecipe::armour).findFirst().map(stack -> {
            // One piece comes out even from a larger stack, keeping every other component of the
            // input piece.
            ItemStack piece = stack.copyWithCount(1);
            piece.set(PoisonRainProtection.MARK, true);
            return piece;
        }).orElse(ItemStack.EMPTY);
    }

    @Override
    public RecipeSerializer<RadiationProtectionRecipe> getSerializer() {
        return ModRecipeSerializers.RADIATION_PROTECTION;
    }
}
