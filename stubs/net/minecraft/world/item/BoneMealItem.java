// Stand-in for Minecraft's BoneMealItem, not its code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class BoneMealItem extends Item {
	public BoneMealItem(Properties properties) { super(properties); }

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// Only uses one up; nothing grows.
		context.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
