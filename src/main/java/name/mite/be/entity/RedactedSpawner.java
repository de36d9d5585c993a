/*
 * Registers a server-tick handler that, every 200 ticks, checks each living player who is in
 * neither spectator nor creative mode and is in the Overworld at night or in the Deep Underworld
 * at any time. It counts living Redacted within view range and, below the cap, rolls a chance and
 * then tries positions 24 to 48 blocks away. Redacted-only interloper sites raise the cap from 2
 * to 5 and the chance from 1 in 60 to 1 in 3. Each position is found by a vertical scan and must
 * pass the vanilla darkness and collision checks before the entity is finalized and added.
 */
package name.mite.be.entity;

import name.mite.be.event.BloodMoonAggro;
import name.mite.be.interloper.InterlopeSite;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Spawns {@link RedactedEntity} away from the player, in the dark — at night in
 * the Overworld and at any time in the Deep Underworld.
 */
public final class RedactedSpawner {
    /** The Deep Underworld dimension key. */
    private static final ResourceKey<Level> DEEP_UNDERWORLD = ResourceKey.create(
        Registries.DIMENSION,
        Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));

    /**
     * Attempts run only on ticks that are a multiple of this, so once every 200 ticks, or every 10
     * seconds at 20 ticks per second.
     */
    private static final int ATTEMPT_INTERVAL_TICKS = 200;
    /**
     * Outside sites an eligible player gets a spawn try on about one attempt in 60, so roughly
     * once per 600 seconds.
     */
    private static final int ONE_IN = 60;
    /**
     * The spawn radius is drawn by Mth.nextInt, which includes both ends, so it runs from 24 to 48
     * blocks.
     */
    private static final int MIN_DISTANCE = 24;
    private static final int MAX_DISTANCE = 48;
    /**
     * The scan checks offsets 0 to 24 both below and above the player's y.
     */
    private static final int VERTICAL_SEARCH = 24;
    /**
     * This is the number of random horizontal spots tried before the attempt for this player is
     * given up.
     */
    private static final int POSITION_TRIES = 16;
    /** Lowest y a Redacted may spawn at. */
    private static final int MIN_SPAWN_Y = 64;
    /** Cap on living Redacted within view range of a player. */
    private static final int MAX_PER_PLAYER = 2;

    // Inside redacted-only interloper sites spawns are more frequent and the cap is higher.
    private static final int ZONE_ONE_IN = 3;
    private static final int ZONE_MAX_PER_PLAYER = 5;

    private RedactedSpawner() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(RedactedSpawner::tick);
    }

    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % ATTEMPT_INTERVAL_TICKS != 0) {
            return;
        }
        // View distance is in chunks, so times 16 gives blocks; with a view distance of 10 the
        // count box reaches 160 blocks each way.
        double horizontal = server.getPlayerList().getViewDistance() * 16.0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isSpectator() || player.isCreative() || !player.isAlive()) {
                continue;
            }

            ServerLevel level = player.level();
            // only at night in the Overworld, always in the Deep Underworld
            if (!isSpawnTime(level)) {
                continue;
            }

            // Redacted-only sites raise both the cap and the spawn chance.
            boolean zone = InterlopeSite.redactedOnly(level, player.blockPosition());
            // The box is inflated vertically by the full level height so that Redacted anywhere in
            // the columns around the player are counted.
            AABB area = player.getBoundingBox().inflate(horizontal, level.getHeight(), horizontal);
            if (level.getEntities(ModEntities.REDACTED, area, entity -> entity.isAlive()).size()
                    >= (zone ? ZONE_MAX_PER_PLAYER : MAX_PER_PLAYER)) {
                continue;
            }
            RandomSource random = level.getRandom();
            if (random.nextInt(zone ? ZONE_ONE_IN : ONE_IN) != 0) {
                continue;
            }
            trySpawnNear(level, player, random);
        }
    }

    private static boolean isSpawnTime(ServerLevel level) {
        // The Deep Underworld skips the night check, so its spawns depend only on darkness.
        if (level.dimension() == DEEP_UNDERWORLD) {
            return true;
        }
        return level.dimension() == Level.OVERWORLD
            && BloodMoonAggro.isNight(level.getOverworldClockTime());
    }

    private static void trySpawnNear(ServerLevel level,
                                     ServerPlayer player, RandomSource random) {
        for (int tries = 0; tries < POSITION_TRIES; tries++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            int distance = Mth.nextInt(random, MIN_DISTANCE, MAX_DISTANCE);
            // These are polar to Cartesian coordinates; at angle 0 and distance 30 the spot is 30
            // blocks east with z unchanged.
            int x = Mth.floor(player.getX() + Math.cos(angle) * distance);
            int z = Mth.floor(player.getZ() + Math.sin(angle) * distance);
            BlockPos spot = findStandingSpot(level, x, player.getBlockY(), z);
            if (spot == null || !Monster.isDarkEnoughToSpawn(level, spot, random)) {
                continue;
            }
            RedactedEntity entity = ModEntities.REDACTED.create(level, EntitySpawnReason.NATURAL);
            // A failed create ends this player's attempt outright instead of trying another
            // position.
            if (entity == null) {
                return;
            }
            entity.snapTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5,
                random.nextFloat() * 360.0F, 0.0F);
            // If the entity's box overlaps blocks at this spot, the loop moves on to the next
            // random position.
            if (!level.noCollision(entity)) {
                continue;
            }
            entity.finalizeSpawn(level, level.getCurrentDifficultyAt(spot), EntitySpawnReason.NATURAL, null);
            level.addFreshEntityWithPassengers(entity);
            return;
        }
    }

    /**
     * Nearest y around {@code preferredY} (below it first, then above), not under
     * {@link #MIN_SPAWN_Y}, with sturdy ground, two blocks free of collision and
     * no fluid.
     */
    private static BlockPos findStandingSpot(ServerLevel level,
                                             int x, int preferredY, int z) {
        // Only the block at the player's height is checked for being loaded; the whole column
        // shares that chunk.
        if (!level.isLoaded(new BlockPos(x, preferredY, z))) {
            return null;
        }
        // The order is 0, -1, +1, -2, +2 and so on, so for a preferred y of 70 it checks 70, 69,
        // 71, 68, 72.
        for (int offset = 0; offset <= VERTICAL_SEARCH; offset++) {
            for (int sign : new int[] {-1, 1}) {
                int y = preferredY + offset * sign;
                // Each y must be at least 64, above the world floor, and leave y+2 below the top,
                // so that feet and head space fit.
                if (y < MIN_SPAWN_Y || y <= level.getMinY() || y + 2 >= level.getMaxY()) {
                    continue;
                }
                BlockPos feet = new BlockPos(x, y, z);
                BlockPos ground = feet.below();
                if (level.getBlockState(ground).isFaceSturdy(level, ground, Direction.UP)
                        && level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                        && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()
                        && level.getFluidState(feet).isEmpty()
                        && level.getFluidState(feet.above()).isEmpty()) {
                    return feet;
                }
                if (offset == 0) {
                    break; // preferredY itself; don't evaluate it twice for both signs
                }
            }
        }
        return null;
    }
}
