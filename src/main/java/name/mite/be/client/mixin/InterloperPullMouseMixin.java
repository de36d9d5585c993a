/*
 * Cancels turnPlayer at its start while InterloperArrival reports the pull, so mouse movement does
 * not rotate the player's view.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freezes mouse look while the player is pulled.
 */
@Mixin(MouseHandler.class)
public abstract class InterloperPullMouseMixin {
	@Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
	private void mitebe2$lockLook(double delta, CallbackInfo ci) {
		if (InterloperArrival.pulled()) {
			ci.cancel();
		}
	}
}
