package name.mite.be.dimension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import name.mite.be.interloper.Interloper;
import name.mite.be.interloper.InterloperEntity;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps a crowd of watchers around every player near the hell fortress, and
 * one stalker around every player anywhere in the dimension.
 *
 * Each inhabitant is placed on the surface at a distance from the player,
 * preferring spots in the player's line of sight. When a player leaves the
 * dimension or the fortress zone, their watchers are discarded.
 *
 * Only already-loaded columns are sampled; choosing a location never causes
 * terrain generation.
 */
public final class HellWatchers {

    /** The crowd size maintained around each player. */
    private static final int MEN = 12;
    /** Distance from the fortress within which a player keeps a crowd. */
    private static final double FORTRESS_RANGE = 200.0;

    /** Search surface rings that may receive a watcher. */
    private static final int MIN_DISTANCE = 28, MAX_DISTANCE = 80, DISTANCE_STEP = 4, ANGLE_STEPS = 72;

    /** A watcher closer than this to the player is moved away. */
    private static final double TOO_CLOSE = 24.0;
    /** Minimum distance between inhabitants. */
    private static final double SPACING = 10.0;
    /** Cap on line-of-sight checks per search. */
    private static final int MAX_SIGHT_CHECKS = 400;

    /** How often, in ticks, crowds are topped up and stalkers placed. */
    private static final int REFRESH_INTERVAL = 10;

    /**
     * Crowds keyed by player UUID. A list may still hold entities removed elsewhere until they are
     * pruned during the next tick for that player.
     */
    private static final Map<UUID, List<InterloperEntity>> WATCHERS = new HashMap<>();
    /** One stalker per player in the dimension. */
    private static final Map<UUID, InterloperEntity> STALKERS = new HashMap<>();
    /** Players already greeted by a stalker during their current presence. */
    private static final Set<UUID> GREETED = new HashSet<>();

    private HellWatchers() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(HellWatchers::tick);

        // Unlike clear(), shutdown also forgets GREETED, so no greeting state carries over to the
        // next server start.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (List<InterloperEntity> men : WATCHERS.values()) {
                men.forEach(Entity::discard);
            }
            WATCHERS.clear();
            STALKERS.values().forEach(Entity::discard);
            STALKERS.clear();
            GREETED.clear();
        });
    }

    /** Discards every watcher and stalker. Safe to call repeatedly. */
    public static void clear() {
        // GREETED is left intact here, so a player still present is not chimed again when their
        // stalker is re-placed after a corruption clears.
        for (List<InterloperEntity> men : WATCHERS.values()) {
            men.forEach(Entity::discard);
        }
        WATCHERS.clear();
        STALKERS.values().forEach(Entity::discard);
        STALKERS.clear();
    }

    /** Whether the entity is a watcher or stalker managed here. */
    public static boolean isTracked(InterloperEntity entity) {
        for (List<InterloperEntity> men : WATCHERS.values()) {
            if (men.contains(entity)) {
                return true;
            }
        }
        return STALKERS.containsValue(entity);
    }

    private static void tick(MinecraftServer server) {
        /* No watchers or stalkers in a corrupted hell. */
        if (HellCorruption.isCorrupted(server)) {
            if (!WATCHERS.isEmpty() || !STALKERS.isEmpty()) {
                clear();
            }
            return;
        }

        // Stalkers are handled first so the lookup of each player's stalker below sees this tick's
        // placements and removals.
        tickStalkers(server);

        /*
         * A player's crowd is discarded once they are offline, dead, or
         * outside the fortress range.
         */
        Iterator<Map.Entry<UUID, List<InterloperEntity>>> recallIterator = WATCHERS
                .entrySet().iterator();
        while (recallIterator.hasNext()) {
            var entry = recallIterator.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null || !player.isAlive() || !HellFortress.near(player, FORTRESS_RANGE)) {
                entry.getValue().forEach(Entity::discard);
                recallIterator.remove();
            }
        }

        ServerLevel level = server.getLevel(HellDimension.LEVEL);
        if (level == null) {
            return;
        }

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || !player.isAlive()
                    || !HellFortress.near(player, FORTRESS_RANGE)) {
                continue;
            }

            // A new empty list makes arriving true on the next top-up, which is what rings the
            // bell for a fresh crowd.
            List<InterloperEntity> men = WATCHERS.computeIfAbsent(player.getUUID(),
                    uuid -> new ArrayList<>());
            // Watchers killed or unloaded by other means drop out here, so the top-up replaces
            // them.
            men.removeIf(Entity::isRemoved);
            // A separate list, so adding the stalker and new watchers here never puts them into
            // the crowd itself.
            List<InterloperEntity> avoid = new ArrayList<>(men);
            /* Watchers keep clear of the player's stalker too. */
            InterloperEntity stalker = STALKERS.get(player.getUUID());
            if (stalker != null) {
                avoid.add(stalker);
            }

            // Only the single closest intruding watcher is relocated per tick; any others wait for
            // later ticks.
            InterloperEntity nearest = null;
            for (InterloperEntity man : men) {
                if (player.distanceTo(man) < TOO_CLOSE
                        && (nearest == null
                                || player.distanceTo(man) < player.distanceTo(nearest))) {
                    nearest = man;
                }
            }
            if (nearest != null) {
                // Passing the watcher as moving stops its own current spot from marking candidates
                // as crowded.
                Vec3 perch = perch(level, player, avoid, nearest);
                if (perch != null) {
                    nearest.snapTo(perch.x, perch.y, perch.z, 0.0F, 0.0F);
                }
            }

            /* The crowd is only topped up every REFRESH_INTERVAL ticks. */
            if (men.size() >= MEN || server.getTickCount() % REFRESH_INTERVAL != 0) {
                continue;
            }

            /* The bell rings only when the crowd first appears. */
            boolean arriving = men.isEmpty();
            while (men.size() < MEN) {
                Vec3 perch = perch(level, player, avoid, null);
                if (perch == null) {
                    // No free spot left; the crowd stays short and is retried on the next refresh
                    // tick.
                    break;
                }

                InterloperEntity man = Interloper.TYPE.create(level, EntitySpawnReason.EVENT);
                if (man == null) {
                    break;
                }
                man.snapTo(perch.x, perch.y, perch.z, 0.0F, 0.0F);
                men.add(man);
                // Each new watcher joins the avoid list so later spawns in this loop keep SPACING
                // from it.
                avoid.add(man);
                level.addFreshEntity(man);
            }

            if (arriving && !men.isEmpty()) {
                Interloper.chime(player);
            }
        }
    }

    /** Keeps one stalker out for every player in the dimension, anywhere. */
    private static void tickStalkers(MinecraftServer server) {
        /*
         * A stalker is discarded once its player is offline, dead, out of the
         * dimension, or the stalker itself is gone.
         */
        Iterator<Map.Entry<UUID, InterloperEntity>> recall = STALKERS.entrySet().iterator();
        while (recall.hasNext()) {
            var entry = recall.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null || !player.isAlive() || !HellDimension.isHell(player.level())
                    || entry.getValue().isRemoved()) {
                // Discarding an already removed stalker does no harm; the entry is dropped either
                // way.
                entry.getValue().discard();
                recall.remove();
            }
        }

        ServerLevel level = server.getLevel(HellDimension.LEVEL);
        Set<UUID> present = new HashSet<>();
        if (level == null) {
            // With no level, present is empty, so this forgets every greeting.
            GREETED.retainAll(present);
            return;
        }

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || !player.isAlive()) {
                continue;
            }
            present.add(player.getUUID());

            /* The stalker keeps clear of the player's watchers. */
            List<InterloperEntity> others = new ArrayList<>(WATCHERS
                    .getOrDefault(player.getUUID(), List.of()));

            InterloperEntity stalker = STALKERS.get(player.getUUID());
            if (stalker != null) {
                /*
                 * Once placed it stays put; when the player comes within 24
                 * blocks it is moved to a new perch, with a chime.
                 */
                if (player.distanceTo(stalker) < TOO_CLOSE) {
                    Vec3 perch = perch(level, player, others, null);
                    if (perch != null) {
                        stalker.snapTo(perch.x, perch.y, perch.z, 0.0F, 0.0F);
                        // Unlike a first placement, every relocation chimes.
                        Interloper.chime(player);
                    }
                }
                // An existing stalker blocks creating another, keeping at most one per player.
                continue;
            }

            /* New stalkers are only placed every REFRESH_INTERVAL ticks. */
            if (server.getTickCount() % REFRESH_INTERVAL != 0) {
                continue;
            }
            Vec3 perch = perch(level, player, others, null);
            if (perch == null) {
                continue;
            }
            InterloperEntity fresh = Interloper.TYPE.create(level, EntitySpawnReason.EVENT);
            if (fresh == null) {
                continue;
            }
            fresh.snapTo(perch.x, perch.y, perch.z, 0.0F, 0.0F);
            STALKERS.put(player.getUUID(), fresh);
            level.addFreshEntity(fresh);
            /* Chime only the first time a stalker appears during a visit. */
            if (GREETED.add(player.getUUID())) {
                Interloper.chime(player);
            }
        }

        /* Players who left the dimension are greeted again when they return. */
        GREETED.retainAll(present);
    }

    /**
     * Finds a standable spot away from the player and from fellow inhabitants,
     * preferring one with an unobstructed line to the player's eye.
     *
     * @param moving the resident being positioned, ignored during collision
     *               checks so watchers do not disqualify themselves
     */
    private static Vec3 perch(ServerLevel level, ServerPlayer player, List<InterloperEntity> men,
            InterloperEntity moving) {
        Vec3 eye = player.getEyePosition();
        List<BlockPos> candidates = new ArrayList<>();

        for (int i = 0; i < ANGLE_STEPS; i++) {
            // 72 steps of 5 degrees each, plus up to 0.05 rad of jitter shared by every ring at
            // that angle.
            double angle = (Math.PI * 2.0 / ANGLE_STEPS) * i
                    + level.getRandom().nextDouble() * 0.05;
            // Rings at 28, 32, ... 80 blocks: 14 rings, up to 1008 candidates in all.
            for (int distance = MIN_DISTANCE; distance <= MAX_DISTANCE; distance += DISTANCE_STEP) {
                int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
                int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
                // The Y only serves the loaded check, which depends on the column.
                BlockPos probe = new BlockPos(x, player.getBlockY(), z);
                /* Only sample loaded columns so the search never generates terrain. */
                if (!level.isLoaded(probe)) {
                    continue;
                }
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                // Rejects the bottom of the world and keeps at least three blocks below the top,
                // room for the 2.7-block sight point.
                if (y <= level.getMinY() || y + 3 >= level.getMaxY()) {
                    continue;
                }
                candidates.add(new BlockPos(x, y, z));
            }
        }

        /* Prefer high ground. */
        candidates.sort(Comparator.comparingInt(BlockPos::getY).reversed());
        BlockPos fallback = null;
        int checks = 0;
        for (BlockPos candidate : candidates) {
            Vec3 standing = Vec3.atBottomCenterOf(candidate);
            if (crowded(men, moving, standing)) {
                continue;
            }
            // The highest uncrowded spot, used when none within the check budget can see the
            // player.
            if (fallback == null) {
                fallback = candidate;
            }
            // At most 400 rays are cast; the next uncrowded candidate ends the search.
            if (checks++ >= MAX_SIGHT_CHECKS) {
                break;
            }
            if (visible(level, player, eye, standing)) {
                return standing;
            }
        }

        // Null only when no loaded column gave an uncrowded spot.
        return fallback == null ? null : Vec3.atBottomCenterOf(fallback);
    }

    private static boolean crowded(List<InterloperEntity> men, InterloperEntity moving, Vec3 candidate) {
        for (InterloperEntity man : men) {
            // Squared distances avoid a root: within 10 blocks means under 100.
            if (man != moving && man.position().distanceToSqr(candidate) < SPACING * SPACING) {
                return true;
            }
        }
        return false;
    }

    /** Casts a block ray from the player's eye to the candidate's head height. */
    private static boolean visible(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 base) {
        Vec3 head = base.add(0, 2.7, 0);
        // Visual block shapes are used and fluids never block the ray.
        return level.clip(new ClipContext(eye, head, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, player)).getType() == HitResult.Type.MISS;
    }
}
