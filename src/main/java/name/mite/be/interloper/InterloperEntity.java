package name.mite.be.interloper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The interloper's body. A plain {@link Entity}: no physics, no gravity, silent, invulnerable and never saved.
 * The server moves it directly and discards it once nothing in {@link Interloper} tracks it anymore.
 */
public class InterloperEntity extends Entity {
    /**
     * Synced to clients, default 0; nothing in this class changes it.
     */
    private static final EntityDataAccessor<Integer> DATA_TWITCH =
            SynchedEntityData.defineId(InterloperEntity.class, EntityDataSerializers.INT);

    public InterloperEntity(EntityType<? extends InterloperEntity> type, Level level) {
        super(type, level);
        // The server places it with setPos; no physics or gravity may add movement of its own.
        noPhysics = true;
        setNoGravity(true);
        setSilent(true);
        setPermanentlyInvulnerable(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_TWITCH, 0);
    }

    public int twitch() {
        return entityData.get(DATA_TWITCH);
    }

    /** Synced to clients. */
    public void setTwitch(int twitch) {
        entityData.set(DATA_TWITCH, twitch);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Refuses damage from every source.
        return false;
    }

    // Nothing is persisted.
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    public void tick() {
        // Velocity is cleared each tick, so the only movement is setPos from Interloper.
        setDeltaMovement(0, 0, 0);
        // Server side, a copy nothing tracks anymore removes itself.
        if (!level().isClientSide() && !Interloper.isTracked(this)) {
            // Also removes stray copies, such as one left in a level after its visit was dropped.
            discard();
        }
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith(Entity other) {
        return false;
    }

    /** Rendered at any distance. */
    @Override
    public boolean shouldRenderAtSqrDistance(double distanceSqr) {
        return true;
    }

    // Never written into a save.
    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public boolean isOnFire() {
        return false;
    }
}
