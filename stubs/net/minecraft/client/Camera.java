// Stand-in for Minecraft's Camera, not its code.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private boolean detached;

	public void setEntity(Entity entity) { this.entity = entity; }

	/** At the entity's eyes, looking where it looks. */
	public void alignWithEntity(float partialTicks) {
		detached = false;
		setRotation(entity.getYRot(), entity.getXRot());
		// Ignores partialTicks, while Minecraft's camera interpolates the entity's previous and
		// current position by it.
		setPosition(entity.getX(), entity.getEyeY(), entity.getZ());
	}

	protected void setRotation(float yaw, float pitch) {
		this.yRot = yaw;
		this.xRot = pitch;
	}

	protected void setPosition(double x, double y, double z) { this.position = new Vec3(x, y, z); }
	public Vec3 position() { return position; }
	public float yRot() { return yRot; }
	public float xRot() { return xRot; }
	public boolean isDetached() { return detached; }
}
