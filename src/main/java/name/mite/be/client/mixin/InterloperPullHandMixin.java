/*
 * Cancels the in-hand item render at its start whenever InterloperArrival reports the pull. While
 * the camera floats above the player, nothing is drawn in the hand.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the held item while the camera is pulled up. */
@Mixin(GameRenderer.class)
public abstract class InterloperPullHandMixin {
	@Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
	private void mitebe2$hideHand(CallbackInfo ci) {
		if (InterloperArrival.pulled()) {
			ci.cancel();
		}
	}
}
