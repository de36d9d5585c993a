package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks keybind handling and continued attacking while the player is pulled, so
 * nothing can be used or mined. Keyboard movement is frozen separately by
 * {@link InterloperPullInputMixin}.
 */
@Mixin(Minecraft.class)
public abstract class InterloperPullKeybindMixin {
	/**
	 * Cancelling at HEAD skips all keybind handling for the tick while pulled() is true.
	 */
	@Inject(method = "handleKeybinds", at = @At("HEAD"), cancellable = true)
	private void mitebe2$lockKeybinds(CallbackInfo ci) {
		if (InterloperArrival.pulled()) {
			ci.cancel();
		}
	}

	/**
	 * Held attack goes through continueAttack rather than handleKeybinds, so it must be blocked
	 * here too or mining would continue.
	 */
	@Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
	private void mitebe2$lockAttack(boolean down, CallbackInfo ci) {
		if (InterloperArrival.pulled()) {
			ci.cancel();
		}
	}
}
