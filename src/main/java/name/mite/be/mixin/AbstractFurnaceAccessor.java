/*
 * Exposes the furnace block entity's remaining burn time and its item slots to mod code that casts
 * the entity to this interface.
 */
package name.mite.be.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface AbstractFurnaceAccessor {
	@Accessor("litTimeRemaining")
	int mitebe2$litTimeRemaining();

	@Accessor("items")
	NonNullList<ItemStack> mitebe2$items();
}
