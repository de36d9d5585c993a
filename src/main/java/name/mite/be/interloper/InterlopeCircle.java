/*
 * Runs one server-wide scripted chase in the overworld. While no chase is running, it checks every
 * 10 ticks for the nameless item in the site's frame and a player near that frame. If both are
 * found, a Circle is built, and each end-of-tick moves the men toward the player before stepping
 * the circle through its phases. When the chased player dies, the death handler clears the circle,
 * empties the frame and records a respawn spot, which the respawn handler uses once. The shared
 * static state is `active` and `RETURNS`, and both are dropped on server stop.
 */
package name.mite.be.interloper;

import com.mojang.serialization.Codec;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.HellDimension;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The chase. When the nameless item sits in the site's frame and a player comes
 * near it, a circle of men rises around that player and closes in on anyone it
 * notices, while the transmissions play out in chat.
 *
 * Survive all transmissions and the men are discarded and the player is sent to
 * the hell dimension. Die and the frame is emptied; the player respawns away from
 * the frame with the nameless item back in hand.
 */
public final class InterlopeCircle {
    /**
     * MEN also sets the spacing: 2π/12 puts the men 30° apart, and spawning one every 10 ticks
     * takes 120 ticks for all twelve.
     */
    private static final int MEN = 12;
    private static final double RADIUS = 30.0;
    private static final int SPAWN_INTERVAL_TICKS = 10;
    /**
     * Squared before it is compared with distanceToSqr, so 8 blocks becomes 64.
     */
    private static final double TRIGGER_DISTANCE = 8.0;
    private static final double NOTICE_DISTANCE = 24.0;
    /**
     * A man who notices the player at 24 blocks covers the 22.6 blocks down to the 1.4-block kill
     * range in about 57 ticks if she stands still.
     */
    private static final double SPEED_PER_TICK = 0.4;
    private static final double REACH = 1.0;

    // Wait before the first transmission and between later ones.
    private static final int SURVIVE_TICKS = 400;
    /**
     * Used for every wait after the first, because WAITING picks SURVIVE_TICKS only while
     * `transmission` is still 0.
     */
    private static final int GAP_TICKS = 400;
    // Lines are metered out instead of delivered all at once.
    private static final int LINE_INTERVAL_TICKS = 80;
    // Tint sent to the client once the transmissions run out.
    private static final int TINT_RAMP_TICKS = 100;
    /**
     * The TINT phase lasts ramp plus hold, 140 ticks, before the player is sent to the hell
     * dimension.
     */
    private static final int TINT_HOLD_TICKS = 40;

    // How far from the circle's center the player respawns after dying to it.
    private static final double RETURN_DISTANCE = 42.0;

    // How often the frame is checked while no circle is running.
    private static final int CHECK_INTERVAL_TICKS = 10;

    private static final String EIDA = "EIDAM0NA";
    private static final String ANOMIDAE = "Anomidae";

    /**
     * Phases run SPAWNING, then WAITING and SPEAKING alternating, then TINT. Each transition
     * resets `timer` to zero.
     */
    private enum Phase { SPAWNING, WAITING, SPEAKING, TINT }

    /**
     * State of one chase. `men` and `coming` are parallel lists, and spawnMan adds to both
     * together, so index i refers to the same man in each.
     */
    private static final class Circle {
        /**
         * Looked up through the player list on each tick rather than held as a player object.
         */
        final UUID player;
        /**
         * The player's position when the circle started. The men spawn around it, and fail
         * measures the return spot from it.
         */
        final Vec3 center;
        final List<InterloperEntity> men = new ArrayList<>();
        final List<Boolean> coming = new ArrayList<>();
        final ArrayDeque<Component> lines = new ArrayDeque<>();
        Phase phase = Phase.SPAWNING;
        int timer;
        /**
         * Count of transmissions started so far: 0 before the first, and TRANSMISSIONS.length
         * after the last.
         */
        int transmission;

        Circle(UUID player, Vec3 center) {
            this.player = player;
            this.center = center;
        }
    }

    /**
     * Each transmission is a list of {speaker, text} pairs, turned into chat lines in order by
     * startTransmission.
     */
    private static final String[][][] TRANSMISSIONS = {
        {
            {EIDA, "anomi are you seeing this"},
            {ANOMIDAE, "Seeing what."},
            {EIDA, "check your folder. check it now"},
            {ANOMIDAE, "..."},
            {ANOMIDAE, "It's gone."},
            {EIDA, "so is she. i still had a backup of the bust. it’s empty. it was there this morning"},
            {ANOMIDAE, "That’s not possible. It was on my own PC. No connection. Nothing running."},
            {EIDA, "well it’s not there"},
            {ANOMIDAE, "I know it’s not there, Eida. I’m looking at it."},
        },
        {
            {ANOMIDAE, "I saw. TF2, Gmod, HL2. All in the last hour."},
            {EIDA, "someone posted a screenshot. i think its her. in a gmod map. he thinks its an addon"},
            {ANOMIDAE, "Send it."},
            {EIDA, "i cant look at it again. just search the thread"},
            {ANOMIDAE, "If it’s spreading this fast it has to be going through Valve’s servers. Matchmaking, workshop, something."},
            {EIDA, "can we stop it?"},
            {ANOMIDAE, "Only Fsky"},
        },
        {
            {EIDA, "anomi. the minecraft connections"},
            {ANOMIDAE, "The mod this month? The one that connects it to other games?"},
            {EIDA, "source is on the list"},
            {ANOMIDAE, "I know."},
            {EIDA, "could they get in"},
            {ANOMIDAE, "I don’t think so. Everything they do depends on Source. The console, the demos, the way they move in the void. Java doesn’t have any of that."},
            {EIDA, "you don't actually know that"},
            {ANOMIDAE, "It’s been out for two weeks."},
        },
    };

    /**
     * Whether the circle has run its course in this world. Starts false; once
     * true, no new circle starts.
     */
    public static final AttachmentType<Boolean> CONCLUDED = AttachmentRegistry.create(
            MiteBe2.id("interlope_circle_concluded"),
            builder -> builder.persistent(Codec.BOOL).initializer(() -> false)
    );

    /** One chase at a time, server-wide. */
    private static Circle active;

    /**
     * Respawn spots keyed by player UUID. Only fail writes them, and the respawn handler removes
     * each one on use.
     */
    private static final Map<UUID, Vec3> RETURNS = new HashMap<>();

    private InterlopeCircle() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(InterlopeCircle::tick);

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only the death of the chased player ends the circle; other deaths are ignored.
            if (entity instanceof ServerPlayer player && active != null && active.player.equals(player.getUUID())) {
                fail(player);
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // remove rather than get, so the teleport and the returned item happen once per
            // recorded death.
            Vec3 spot = RETURNS.remove(newPlayer.getUUID());
            if (spot == null) {
                return;
            }
            ServerLevel overworld = newPlayer.level().getServer().overworld();
            // An empty relative-movement set makes the coordinates absolute.
            newPlayer.teleportTo(overworld, spot.x, spot.y, spot.z, Set.of(), newPlayer.getYRot(), newPlayer.getXRot(), true);

            // The frame was emptied on death; the item goes back to the player.
            ItemStack nameless = new ItemStack(ModItems.NAMELESS);
            // If the inventory has no room, the stack is dropped at the player instead.
            if (!newPlayer.getInventory().add(nameless)) {
                newPlayer.spawnAtLocation(newPlayer.level(), nameless);
            }
        });

        // A running circle is not saved, so drop it on shutdown.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (active != null) {
                discardMen(active);
                active = null;
            }
            // Pending returns are not persisted either, so players who have not respawned yet lose
            // their return spot.
            RETURNS.clear();
        });
    }

    /** Whether the entity belongs to the running circle. */
    public static boolean isTracked(InterloperEntity entity) {
        // Men that were removed but not discarded by this class still count as tracked until the
        // circle ends.
        return active != null && active.men.contains(entity);
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        if (active == null) {
            // Once CONCLUDED is true on the overworld, this branch never starts another circle.
            if (server.getTickCount() % CHECK_INTERVAL_TICKS == 0 && !overworld.getAttachedOrElse(CONCLUDED, false)) {
                tryStart(overworld);
            }
            return;
        }

        Circle circle = active;
        ServerPlayer player = server.getPlayerList().getPlayer(circle.player);
        // Logging out or leaving the overworld abandons the circle without setting CONCLUDED, so a
        // later visit to the frame can start a fresh one.
        if (player == null || player.level() != overworld) {
            discardMen(circle);
            active = null;
            return;
        }
        // While the player is dead, the men and the phase timers stand still.
        if (!player.isAlive()) {
            return;
        }

        chase(overworld, circle, player);
        // A kill inside chase fires the death event, which calls fail and replaces `active`. This
        // check stops the phase logic from running on the dropped circle.
        if (active != circle) {
            return;
        }

        circle.timer++;
        switch (circle.phase) {
            case SPAWNING -> {
                // `timer` is incremented before this test, so the first man appears at timer 10,
                // the second at 20, and so on.
                if (circle.timer % SPAWN_INTERVAL_TICKS == 0) {
                    spawnMan(overworld, circle, player);
                    // If creating a man fails, the count does not grow, and spawning simply tries
                    // again at the next interval.
                    if (circle.men.size() >= MEN) {
                        circle.phase = Phase.WAITING;
                        circle.timer = 0;
                    }
                }
            }
            case WAITING -> {
                // The first wait is SURVIVE_TICKS and later waits are GAP_TICKS; both are 400
                // ticks.
                int wait = circle.transmission == 0 ? SURVIVE_TICKS : GAP_TICKS;
                if (circle.timer >= wait) {
                    startTransmission(circle);
                }
            }
            case SPEAKING -> {
                // `timer` is 1 on the first SPEAKING tick, so lines go out at 1, 81, 161 and so
                // on. For a 9-line transmission, the empty queue is found at 721.
                if (circle.timer % LINE_INTERVAL_TICKS == 1) {
                    Component line = circle.lines.poll();
                    if (line != null) {
                        player.sendSystemMessage(line);
                    } else if (circle.transmission < TRANSMISSIONS.length) {
                        circle.phase = Phase.WAITING;
                        circle.timer = 0;
                    } else {
                        // Out of transmissions: tint the screen before the send-off.
                        circle.phase = Phase.TINT;
                        circle.timer = 0;
                        ServerPlayNetworking.send(player, new Interloper.TintPayload(TINT_RAMP_TICKS, TINT_HOLD_TICKS));
                    }
                }
            }
            case TINT -> {
                if (circle.timer >= TINT_RAMP_TICKS + TINT_HOLD_TICKS) {
                    discardMen(circle);
                    // Set before the send, so the idle branch of tick never starts this site's
                    // circle again.
                    overworld.setAttached(CONCLUDED, true);
                    active = null;
                    HellDimension.send(player);
                }
            }
        }
    }

    private static void tryStart(ServerLevel level) {
        ItemFrame frame = InterlopeSite.findFrame(level);
        if (frame == null || !frame.getItem().is(ModItems.NAMELESS)) {
            return;
        }

        // The nearest living, non-spectating player within reach of the frame.
        ServerPlayer nearest = null;
        // Starting `best` at the squared trigger distance limits the search to 8 blocks. Because
        // the test is `<=`, a player at exactly 8 counts, and on equal distances the later player
        // in the list wins.
        double best = TRIGGER_DISTANCE * TRIGGER_DISTANCE;
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || !player.isAlive()) {
                continue;
            }
            double distance = player.distanceToSqr(frame);
            if (distance <= best) {
                best = distance;
                nearest = player;
            }
        }
        if (nearest != null) {
            // The center is the player's position, not the frame's.
            active = new Circle(nearest.getUUID(), nearest.position());
        }
    }

    private static void spawnMan(ServerLevel level, Circle circle, ServerPlayer player) {
        // The angle comes from how many men already exist, so man k stands at k × 30° around the
        // center.
        double angle = circle.men.size() * (Math.PI * 2 / MEN);
        double x = circle.center.x + Math.cos(angle) * RADIUS;
        double z = circle.center.z + Math.sin(angle) * RADIUS;

        // Stand each man on the surface.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));

        // A null result leaves the circle unchanged.
        InterloperEntity man = Interloper.TYPE.create(level, EntitySpawnReason.EVENT);
        if (man == null) {
            return;
        }
        // All men start with zero yaw and pitch.
        man.snapTo(x, y, z, 0.0f, 0.0f);
        circle.men.add(man);
        circle.coming.add(false);
        level.addFreshEntity(man);
        // One chime for each man spawned, heard by the chased player.
        Interloper.chime(player);
    }

    private static void startTransmission(Circle circle) {
        // Clearing drops any line left from a transmission whose queue did not run dry.
        circle.lines.clear();
        for (String[] line : TRANSMISSIONS[circle.transmission]) {
            circle.lines.add(Interloper.chatLine(line[0], line[1]));
        }
        circle.transmission++;
        // Each new transmission steps up the men's twitching.
        for (InterloperEntity man : circle.men) {
            // Twitch level equals the number of transmissions started: 1, 2, then 3.
            man.setTwitch(circle.transmission);
        }
        circle.phase = Phase.SPEAKING;
        circle.timer = 0;
    }

    private static void chase(ServerLevel level, Circle circle, ServerPlayer player) {
        for (int i = 0; i < circle.men.size(); i++) {
            InterloperEntity man = circle.men.get(i);
            if (man.isRemoved()) {
                continue;
            }

            // A man holds still until the player comes within 24 blocks. Once he has noticed her,
            // `coming` stays true and he keeps following at any range.
            if (!circle.coming.get(i)) {
                if (player.distanceTo(man) > NOTICE_DISTANCE) {
                    continue;
                }
                circle.coming.set(i, true);
            }

            Vec3 from = man.position();
            Vec3 offset = player.position().subtract(from);
            double distance = offset.length();
            // Inside 1.4 blocks the man snaps onto the player, and generic-kill damage of
            // Float.MAX_VALUE is applied.
            if (distance <= 1.4) {
                man.setPos(player.position());
                player.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
                // Returning here means at most one kill per tick, and the men later in the list do
                // not move on that tick.
                return;
            }

            // A straight line to the player, stepped at constant speed. The next
            // tick re-reads her position, so the circle narrows as she moves.
            man.setPos(from.add(offset.scale(SPEED_PER_TICK / distance)));
        }
    }

    private static void fail(ServerPlayer player) {
        Circle circle = active;
        // `active` is nulled first, so the caller's `active != circle` test in tick sees the
        // change.
        active = null;
        discardMen(circle);

        ServerLevel overworld = player.level().getServer().overworld();
        ItemFrame frame = InterlopeSite.findFrame(overworld);
        if (frame != null) {
            // The frame is emptied because the respawn handler gives the item back to the player.
            frame.setItem(ItemStack.EMPTY);
        }

        // Away from the frame, past the circle's radius.
        double angle = Math.atan2(circle.center.z - (frame != null ? frame.getZ() : circle.center.z - 1),
                circle.center.x - (frame != null ? frame.getX() : circle.center.x));
        // The angle points from the frame through the center and onward. Without a frame, atan2(1,
        // 0) gives π/2, so the spot lies 42 blocks along +z.
        double x = circle.center.x + Math.cos(angle) * RETURN_DISTANCE;
        double z = circle.center.z + Math.sin(angle) * RETURN_DISTANCE;
        // The height comes from the heightmap at the moment of death, so the player lands on the
        // surface there.
        int y = overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        RETURNS.put(player.getUUID(), new Vec3(x, y, z));
    }

    private static void discardMen(Circle circle) {
        for (InterloperEntity man : circle.men) {
            man.discard();
        }
        // Clearing the list also makes isTracked false for these men.
        circle.men.clear();
    }
}
