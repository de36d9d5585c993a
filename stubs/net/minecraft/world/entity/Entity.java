// Stand-in for Minecraft's Entity, not its code.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final EntityType<?> type;
	private final RandomSource random = RandomSource.create();
	private Level level;
	protected final SynchedEntityData entityData;
	public boolean noPhysics;
	public int tickCount;
	protected UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;
	private boolean removed;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	/** Nothing is synced or saved unless a subclass says so. */
	protected void defineSynchedData(SynchedEntityData.Builder builder) { }

	protected void readAdditionalSaveData(ValueInput input) { }

	protected void addAdditionalSaveData(ValueOutput output) { }

	public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

	@Override
	public Map<AttachmentType<?>, Object> standin$attachments() { return attachments; }
	public void tick() { tickCount++; }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }

	/** Moves the entity into another level's entity list. */
	public void setLevel(Level level) {
		// Minecraft's setLevel only changes the field; this one also takes the entity out of the
		// old level's list and adds it to the new one.
		if (this.level != level) {
			this.level.removeEntity(this);
			this.level = level;
			level.addFreshEntity(this);
		}
	}

	public UUID getUUID() { return uuid; }
	public RandomSource getRandom() { return random; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getEyeHeight() { return type.getHeight() * 0.85F; }
	public double getEyeY() { return y + getEyeHeight(); }
	public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
	public Vec3 position() { return new Vec3(x, y, z); }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public BlockPos blockPosition() { return new BlockPos(getBlockX(), getBlockY(), getBlockZ()); }
	public ChunkPos chunkPosition() { return new ChunkPos(getBlockX() >> 4, getBlockZ() >> 4); }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setPos(Vec3 pos) { setPos(pos.x(), pos.y(), pos.z()); }

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	// No physics here: motion, gravity, sound and falling are never simulated, so these change nothing.
	public void setDeltaMovement(Vec3 movement) { }
	public void setDeltaMovement(double x, double y, double z) { }
	public void setNoGravity(boolean noGravity) { }
	public void setSilent(boolean silent) { }
	public void setPermanentlyInvulnerable(boolean invulnerable) { }

	public void discard() {
		removed = true;
		level.removeEntity(this);
	}

	public boolean isRemoved() { return removed; }
	public boolean isAlive() { return !removed; }
	public boolean isSpectator() { return false; }
	/**
	 * Always true here, while Minecraft's base Entity is not pickable unless a subclass says so.
	 */
	public boolean isPickable() { return true; }
	public boolean canBeCollidedWith(Entity other) { return false; }
	/**
	 * A fixed range of 64 blocks here; Minecraft scales it with the bounding box size and the view
	 * scale.
	 */
	public boolean shouldRenderAtSqrDistance(double distanceSqr) { return distanceSqr < 4096.0; }
	public boolean shouldBeSaved() { return !removed; }
	/**
	 * Fixed false, since this stub keeps no fire ticks.
	 */
	public boolean isOnFire() { return false; }
	public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
	public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
	public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }

	public AABB getBoundingBox() {
		double half = type.getWidth() / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
	}

	public void stopRiding() { }
	public void resetFallDistance() { }

	/**
	 * The relative flags and resetCamera are ignored, so the coordinates are always absolute;
	 * Minecraft treats each flagged axis as an offset from the current value.
	 */
	public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative, float yRot, float xRot,
			boolean resetCamera) {
		setLevel(level);
		snapTo(x, y, z, yRot, xRot);
		return true;
	}

	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		if (stack.isEmpty()) { return null; }
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		level.addFreshEntity(item);
		return item;
	}
}
