/*
 * Blocks bone meal before any of its growth logic runs whenever the level being clicked is hell,
 * and returns a failed result instead.
 */
package name.mite.be.mixin;

import name.mite.be.dimension.HellDimension;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hell grows nothing: bone meal fails on anything in hell. */
@Mixin(BoneMealItem.class)
public abstract class HellBoneMealMixin {

	@Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
	private void mitebe2$nothingGrowsInHell(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
		// Cancelling at the head means vanilla useOn never runs here, so no growth is attempted in
		// hell.
		if (HellDimension.isHell(context.getLevel())) cir.setReturnValue(InteractionResult.FAIL);
	}
}
