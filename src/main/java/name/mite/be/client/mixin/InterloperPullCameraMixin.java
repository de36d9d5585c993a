package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While focusing, turns the camera toward the focus target; while pulled, lifts it to a
 * fixed height looking straight down, detached from the player. Runs after
 * alignWithEntity so it owns the final pose.
 */
@Mixin(Camera.class)
public abstract class InterloperPullCameraMixin {
	private static final double PULL_HEIGHT = 150.0;
	private static final float LOOK_DOWN = 90.0F;

	@Shadow private Vec3 position;
	@Shadow private float yRot;
	@Shadow private boolean detached;

	@Shadow protected abstract void setRotation(float yaw, float pitch);
	@Shadow protected abstract void setPosition(double x, double y, double z);

	@Inject(method = "alignWithEntity", at = @At("TAIL"))
	private void mitebe2$interloperPull(float partialTicks, CallbackInfo ci) {
		if (InterloperArrival.focusing()) {
			Vec3 look = InterloperArrival.focusTarget().subtract(this.position);
			// Converts the look vector to yaw, where 0 faces +Z. atan2(z, x) measures from +X,
			// hence the -90: a target straight along +Z gives 90 - 90 = 0.
			float yaw = (float) (Math.toDegrees(Math.atan2(look.z, look.x)) - 90.0);
			// Pitch is positive when looking down, so a target above the camera gives a negative
			// pitch.
			float pitch = (float) -Math.toDegrees(Math.atan2(look.y,
					Math.sqrt(look.x * look.x + look.z * look.z)));
			this.setRotation(yaw, pitch);
			// Focusing wins over pulled; only one pose is applied per frame.
			return;
		}
		if (InterloperArrival.pulled()) {
			this.setRotation(this.yRot, LOOK_DOWN);
			// Only Y is replaced, so the camera sits at absolute height 150 above the player's
			// column, not 150 above the player.
			this.setPosition(this.position.x, PULL_HEIGHT, this.position.z);
			this.detached = true; // camera floats alone above the player
		}
	}
}
