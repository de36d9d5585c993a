/*
 * Runs after KeyboardInput computes its state each tick. While pulled, it overwrites the inherited
 * ClientInput fields with empty key presses and a zero move vector.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;

import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Zeroes the keyboard input each tick during the pull so movement keys do nothing.
 */
@Mixin(KeyboardInput.class)
public abstract class InterloperPullInputMixin extends ClientInput {
	@Inject(method = "tick", at = @At("TAIL"))
	private void mitebe2$lockMovement(CallbackInfo ci) {
		if (InterloperArrival.pulled()) {
			// Injecting at TAIL replaces whatever vanilla just read from the keys this tick, so
			// both key presses and movement end up empty.
			this.keyPresses = Input.EMPTY;
			this.moveVector = Vec2.ZERO;
		}
	}
}
