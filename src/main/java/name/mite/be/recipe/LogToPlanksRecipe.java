/*
 * A custom recipe that turns a single log, wood, stem or hyphae item into two planks of the same
 * wood in the same namespace. Matching calls assemble and succeeds only when that gives a
 * non-empty stack, so an item whose derived planks aren't registered fails to match.
 */
package name.mite.be.recipe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** One log gives two planks of the same wood. */
public class LogToPlanksRecipe extends CustomRecipe {
    // Every wood names its planks after itself: oak_log, stripped_oak_wood -> oak_planks, crimson_stem -> crimson_planks.
    private static final Pattern LOG = Pattern.compile("(stripped_)?(.+)_(log|wood|stem|hyphae)");

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Exactly one non-empty slot, so a lone log can sit in any position of any grid.
        return input.ingredientCount() == 1 && !assemble(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Empty slots are visited too, but their item path doesn't fit the pattern, so the one
        // real stack decides the result.
        for (ItemStack stack : input.items()) {
            Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // Only the path is matched, e.g. stripped_dark_oak_wood gives group 2 dark_oak, so the
            // result is dark_oak_planks.
            Matcher log = LOG.matcher(id.getPath());
            if (log.matches()) {
                // If no item is registered under the derived name, the lookup is empty and EMPTY
                // comes back, which makes matches return false.
                return BuiltInRegistries.ITEM.get(ResourceKey.create(Registries.ITEM,
                        Identifier.fromNamespaceAndPath(id.getNamespace(), log.group(2) + "_planks")))
                        .map(planks -> new ItemStack(planks.value(), 2)).orElse(ItemStack.EMPTY);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<LogToPlanksRecipe> getSerializer() {
        return ModRecipeSerializers.LOG_TO_PLANKS;
    }
}
