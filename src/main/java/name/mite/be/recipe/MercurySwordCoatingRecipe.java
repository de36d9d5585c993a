/*
 * Registers a persistent boolean component that marks the coating, along with a custom recipe. The
 * recipe matches exactly two items, one tagged as a sword and one mercury. It returns a one-count
 * copy of that sword with the mark set to true.
 */
package name.mite.be.recipe;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** A sword with mercury comes out the same sword, marked as mercury-coated. */
public class MercurySwordCoatingRecipe extends CustomRecipe {
    public static final DataComponentType<Boolean> MERCURY_COATING = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            MiteBe2.id("mercury_coating"), DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build());

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // A second sword in place of mercury fails the mercury check, and two mercury fail the
        // sword check.
        return input.ingredientCount() == 2 && input.items().stream().anyMatch(stack -> stack.is(ItemTags.SWORDS))
                && input.items().stream().anyMatch(stack -> stack.is(ModItems.MERCURY));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // The copy keeps the sword's other components, such as its damage and enchantments, so
        // only the mark changes.
        return input.items().stream().filter(stack -> stack.is(ItemTags.SWORDS)).findFirst().map(stack -> {
            ItemStack sword = stack.copyWithCount(1);
            // A sword that is already coated comes out with the mark still true, so crafting it
            // again changes nothing.
            sword.set(MERCURY_COATING, true);
            return sword;
        }).orElse(ItemStack.EMPTY);
    }

    @Override
    public RecipeSerializer<MercurySwordCoatingRecipe> getSerializer() {
        return ModRecipeSerializers.MERCURY_SWORD_COATING;
    }
}
