package name.mite.be.interloper;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SplittableRandom;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.EngineDelete;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellDimension;
import name.mite.be.dimension.HellFortress;
import name.mite.be.dimension.HellWatchers;
import name.mite.be.event.BlueMoonSchedule;
import name.mite.be.event.WeatherEvents;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Server-side driver of the interloper event: staged chat transmissions, then a visitor that walks up to each
 * eligible player and touches them. Also answers the hidden commands a touched player can type. */
public final class Interloper {
    /**
     * Also bounds the perch search: a spot is rejected when a body this tall would reach the top
     * of the level.
     */
    public static final float WIDTH = 1.6f;
    public static final float HEIGHT = 3.0f;

    /** Command that opens the pull view for an acknowledged player. */
    public static final String PULL_COMMAND = "get s.interlope.pull:27015";
    /** Command that acknowledges the touch. */
    public static final String INTERLOPE_COMMAND = "interlope";
    /**
     * Values for PullPayload.mode. handleCommand only sends PULL_UP, with a zero position.
     */
    public static final int PULL_UP = 0;
    public static final int PULL_FOCUS = 1;
    /**
     * Trigger cadence: a free day at or after {@link #MIN_DAY}, a low daily chance, and stages spaced
     * {@link #STAGE_INTERVAL} ticks apart. Scheduling is a pure function of seed + day.
     */
    private static final long MIN_DAY = 24L;
    /**
     * Stages land 2000, 5000, 8000 and 11000 ticks past the start of a scheduled day.
     */
    private static final long FIRST_TIME_OF_DAY = 2000L;
    /**
     * From the first transmission to the arrival is TRANSMISSION_STAGES * 3000 = 9000 clock ticks.
     */
    private static final long STAGE_INTERVAL = 3000L;
    /** Three chat transmissions, then the arrival as the last stage. */
    private static final int TRANSMISSION_STAGES = 3;
    private static final int STAGE_COUNT = TRANSMISSION_STAGES + 1;
    /** Salts the daily roll. */
    private static final long SALT = 4354685564936845355L;
    /**
     * The guaranteed arrival comes 1000 ticks into Blue Moon index 8, and its first transmission
     * 9000 ticks before that.
     */
    private static final long GUARANTEED_BLUE_MOON_INDEX = 8L;
    private static final long GUARANTEED_DELAY_INTO_BLUE_MOON = 1000L;
    /**
     * One chat line per 80 ticks. The longest transmission has 12 lines, so its last line goes out
     * 880 ticks after its first. That is well inside the 3000-tick stage spacing, so transmissions
     * never overlap.
     */
    private static final int LINE_INTERVAL_TICKS = 80;
    /**
     * Counted in server ticks, not clock time, so changing the time of day does not shorten the
     * wait.
     */
    private static final int WAIT_TICKS = 2400;
    /**
     * 0.4 blocks per tick: about 120 ticks from 48 blocks away, 480 from 192.
     */
    private static final double SPEED_PER_TICK = 0.4;
    /**
     * A touch happens at 1.4 blocks or less (REACH + SPEED_PER_TICK), so the last step never
     * overshoots the player.
     */
    private static final double REACH = 1.0;
    private static final double NOTICE_DISTANCE = 20.0;
    private static final int MIN_DISTANCE = 48;
    private static final int MAX_DISTANCE = 192;
    private static final int DISTANCE_STEP = 4;
    /**
     * 90 angles are 4 degrees apart. With radii 48..192 in steps of 4, that is at most 90 * 37 =
     * 3330 candidates.
     */
    private static final int ANGLE_STEPS = 90;
    /**
     * Counts candidates, not raycasts; each check may clip twice, so at most 1200 clips.
     */
    private static final int MAX_SIGHT_CHECKS = 600;
    private static final double CHANCE = 1.0 / 150;
    private static final Component NOT_WELCOME = Component
            .literal("You are not welcome here. These commands were not made for you.").withStyle(ChatFormatting.DARK_RED);

    private static final ResourceKey<EntityType<?>> KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            MiteBe2.id("interloper"));
    /**
     * noSave and noSummon keep it out of saves and the summon command. updateInterval(1) sends its
     * position every tick, because the server moves it with setPos each tick.
     */
    public static final EntityType<InterloperEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, KEY, EntityType.Builder
            .<InterloperEntity>of(InterloperEntity::new, MobCategory.MISC).sized(WIDTH, HEIGHT).noSummon().noSave().fireImmune()
            .clientTrackingRange(32).updateInterval(1).build(KEY));

    /** Set once the visitor has reached the player. */
    public static final AttachmentType<Boolean> TOUCHED = AttachmentRegistry.create(MiteBe2.id("s_interlope"),
            b -> b.persistent(Codec.BOOL).copyOnDeath().initializer(() -> false));
    /** Set on the overworld once a visit has been started. */
    public static final AttachmentType<Boolean> OCCURRED = AttachmentRegistry.create(MiteBe2.id("interloper_occurred"),
            b -> b.persistent(Codec.BOOL).initializer(() -> false));
    /** Latches when the error item was handed out, so the player gets only one. */
    public static final AttachmentType<Boolean> ERROR_GIVEN = AttachmentRegistry.create(MiteBe2.id("s_interlope_error"),
            b -> b.persistent(Codec.BOOL).copyOnDeath().initializer(() -> false));

    /**
     * Sent to a single player's connection, so only that player hears it.
     */
    static final Holder<SoundEvent> WINDCHIME = Holder.direct(
            SoundEvent.createVariableRangeEvent(MiteBe2.id("interloper_windchime")));

    /** Sent to a player at the moment they are touched. */
    public record CrashPayload() implements CustomPacketPayload {
        public static final Type<CrashPayload> TYPE = new Type<>(MiteBe2.id("interloper_arrival"));
        public static final StreamCodec<ByteBuf, CrashPayload> STREAM_CODEC = StreamCodec.unit(new CrashPayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Opens the pull view. [mode] is a [PULL_UP] or [PULL_FOCUS] constant, followed by a position. */
    public record PullPayload(int mode, double x, double y, double z) implements CustomPacketPayload {
        public static final Type<PullPayload> TYPE = new Type<>(MiteBe2.id("interloper_pull"));
        /**
         * Field order here is the wire order.
         */
        public static final StreamCodec<ByteBuf, PullPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, PullPayload::mode,
                ByteBufCodecs.DOUBLE, PullPayload::x,
                ByteBufCodecs.DOUBLE, PullPayload::y,
                ByteBufCodecs.DOUBLE, PullPayload::z,
                PullPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Client tint timing: [rampTicks] to full, then [holdTicks] held. */
    public record TintPayload(int rampTicks, int holdTicks) implements CustomPacketPayload {
        public static final Type<TintPayload> TYPE = new Type<>(MiteBe2.id("interloper_tint"));
        public static final StreamCodec<ByteBuf, TintPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, TintPayload::rampTicks,
                ByteBufCodecs.VAR_INT, TintPayload::holdTicks,
                TintPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * At most one per player. arrivedAt is the server tick count when the entity was added. coming
     * latches to true once set.
     */
    private static final class Visit {
        final UUID player;
        final InterloperEntity entity;
        final int arrivedAt;
        boolean coming;

        Visit(UUID player, InterloperEntity entity, int arrivedAt) {
            this.player = player;
            this.entity = entity;
            this.arrivedAt = arrivedAt;
        }
    }

    /**
     * Keyed by player UUID. start() skips players already present here, so a player never has two
     * visitors.
     */
    private static final Map<UUID, Visit> VISITS = new HashMap<>();

    /** One entry per transmission stage; each line is {speaker, text}. A null speaker prints as obfuscated noise. */
    private static final String ANOMIDAE = "Anomidae";
    private static final String EIDA = "EIDAM0NA";
    private static final String CORRUPTED = null;
    /**
     * Indexed by stage 0..TRANSMISSION_STAGES-1. Each row is {speaker, text}, read as line[0] and
     * line[1].
     */
    private static final String[][][] TRANSMISSIONS = {
            // [1]
            {
                    {ANOMIDAE, "I\u2019ve been going over the eight ghost videos. What\u2019s left of them."},
                    {EIDA, "stop calling them that"},
                    {ANOMIDAE, "You called them that."},
                    {EIDA, "i know what i called them. it sounds wrong when you say it. you say it like a file"},
                    {ANOMIDAE, "Because they behave like a program. They teleport between map. They act on only three sound triggers. We had one..."},
                    {EIDA, "at least you didn't make my mistake"},
                    {ANOMIDAE, "i did"},
            },
            // [2]
            {
                    {EIDA, "i keep seeing it."},
                    {EIDA, "i didnt think anything would COME. thought shed just. stop. like turning off a lamp"},
                    {EIDA, "something reached up out anomi. and i watched the whole thing because the recording was still going"},
                    {CORRUPTED, "SADFEGFAGAGA"},
                    {EIDA, "sorry"},
                    {EIDA, "i made her."},
                    {ANOMIDAE, "Can I ask about that night. After her."},
                    {EIDA, "you already know"},
                    {ANOMIDAE, "I just know what the archive says."},
                    {EIDA, "i didnt just walk out anomi. i threw everything in the water. then i stood there with nothing under me and acted surprised when i went down"},
                    {EIDA, "seven years."},
                    {ANOMIDAE, "You drowned yourself"},
            },
            // [3]
            {
                    {ANOMIDAE, "For what it\u2019s worth. I\u2019m not doing much better. None of it is leads anywhere. That\u2019s all I\u2019ve got for a conclusion."},
                    {EIDA, "you sound like jman"},
                    {ANOMIDAE, "Jman was right."},
                    {EIDA, "jman never heard"},
                    {CORRUPTED, "SADFEGFAGAGA"},
                    {EIDA, "please"},
                    {ANOMIDAE, "I won\u2019t."},
                    {ANOMIDAE, "Eida, why does the archive have a modified date from last week?"},
            },
    };

    /**
     * Shared by all transmissions. Queuing a new one drops any lines not yet sent.
     */
    private static final ArrayDeque<Component> PENDING_LINES = new ArrayDeque<>();
    private static int lineCooldown;

    /**
     * -1 means no clock reading yet; tick() checks no stages until one exists. For forcedBase, -1
     * means no forced run is pending.
     */
    private static long lastTick = -1;
    private static long forcedBase = -1;

    private Interloper() {
    }

    /**
     * Payload types are registered here, before anything can send them.
     */
    public static void initialize() {
        PayloadTypeRegistry.clientboundPlay().register(CrashPayload.TYPE, CrashPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PullPayload.TYPE, PullPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(TintPayload.TYPE, TintPayload.STREAM_CODEC);
        InterlopeLog.initialize();
        InterlopeSite.initialize();
        HellFortress.initialize();
        InterlopeCircle.initialize();
        ServerTickEvents.END_SERVER_TICK.register(Interloper::tick);
        // Seed at world start, so the first tick already has a previous clock value to compare against.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> lastTick = server.overworld().getOverworldClockTime());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> clear());
    }

    /** Whether any part of the event still owns this entity. */
    public static boolean isTracked(InterloperEntity entity) {
        // The entity discards itself when this returns false, so every owner has to be asked.
        if (InterlopeCircle.isTracked(entity) || HellWatchers.isTracked(entity)) {
            return true;
        }
        for (Visit visit : VISITS.values()) {
            if (visit.entity == entity) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTouched(ServerPlayer player) {
        return player.getAttachedOrElse(TOUCHED, false);
    }

    /** Whether the event rolls on this day: a free day at or after {@link #MIN_DAY}, then a seeded chance. */
    public static boolean scheduled(long seed, long day) {
        if (day >= MIN_DAY && WeatherEvents.isFreeDay(day)) {
            // Multiplication binds tighter than XOR, so the mix is seed ^ SALT ^ (day * constant);
            // overflow just wraps. The same seed and day always give the same answer, so
            // recomputing it every tick stays consistent.
            return new SplittableRandom(seed ^ SALT ^ day * -7046029254386353131L).nextDouble() < CHANCE;
        }
        return false;
    }

    /** Clock tick of the first stage on the given day. */
    public static long triggerTick(long day) {
        return day * BlueMoonSchedule.DAY_LENGTH_TICKS + FIRST_TIME_OF_DAY;
    }

    /** Runs the first stage now and the rest from here on at the usual spacing. */
    public static void startSequence(MinecraftServer server) {
        // Set before stage 0 runs. tick() fires stages 1..3 at forcedBase + stage * 3000.
        forcedBase = server.overworld().getOverworldClockTime();
        runStage(server, 0);
    }

    /** Tick of the guaranteed arrival, shortly into the guaranteed Blue Moon. */
    public static long guaranteedSpawnTick() {
        return BlueMoonSchedule.startTickForIndex(GUARANTEED_BLUE_MOON_INDEX) + GUARANTEED_DELAY_INTO_BLUE_MOON;
    }

    /** Summons a visit to every eligible player immediately, bypassing the schedule. 
     * Returns how many actually started (already-touched players are skipped).
     */
    public static int start(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // Set even when no visit starts. After that, tick() no longer fires the guaranteed run.
        // Regular scheduled days are not gated by this.
        overworld.setAttached(OCCURRED, true);
        int started = 0;
        for (ServerPlayer player : overworld.players()) {
            if (player.isSpectator() || !player.isAlive() || isTouched(player)
                    || VISITS.containsKey(player.getUUID())) {
                continue;
            }
            if (summonFor(server, overworld, player)) {
                started++;
            }
        }
        return started;
    }

    /**
     * Resets lastTick to -1, so no stage fires until the clock has been read again.
     */
    public static void clear() {
        for (Visit visit : VISITS.values()) {
            visit.entity.discard();
        }
        VISITS.clear();
        PENDING_LINES.clear();
        lastTick = -1;
        forcedBase = -1;
    }

    private static final Component[] NO_ACCESS = {
            Component.literal("EXCEPTIONAL ERROR ....... NO ACCESS").withStyle(ChatFormatting.RED),
            Component.literal("requires key, send now").withStyle(ChatFormatting.RED),
            Component.literal("s.interlope.pull:27015 ....... REFUSED").withStyle(ChatFormatting.RED),
            Component.literal("bridge.java.mc ....... SEVERED").withStyle(ChatFormatting.RED),
            Component.literal("origin ....... UNREGISTERED").withStyle(ChatFormatting.RED),
    };

    /**
     * Handles the hidden commands of a touched player. [INTERLOPE_COMMAND] acknowledges and hands out the error
     * item once; [PULL_COMMAND] needs the acknowledgement and is refused once Hell is corrupted. Returns whether
     * the command was consumed.
     */
    public static boolean handleCommand(ServerPlayer player, String command) {
        // Surrounding whitespace is ignored; the match is otherwise exact and case-sensitive.
        String typed = command.trim();
        // Returns false so the caller treats the input as an ordinary command.
        if (!isTouched(player)) {
            return false;
        }
        if (INTERLOPE_COMMAND.equals(typed)) {
            player.sendSystemMessage(NOT_WELCOME);
            // Setting it again on repeats changes nothing.
            player.setAttached(ACKNOWLEDGED, true);
            // Only ever one error item; dropped at the player's feet if the inventory is full.
            if (!player.getAttachedOrElse(ERROR_GIVEN, false)) {
                // The latch is set before the item is created, so a later repeat cannot hand out a
                // second one.
                player.setAttached(ERROR_GIVEN, true);
                ItemStack error = new ItemStack(ModItems.ERROR);
                if (!player.getInventory().add(error)) {
                    player.spawnAtLocation(player.level(), error);
                }
            }
            return true;
        }
        // Without the acknowledgement, this falls through to false and the command is not
        // consumed.
        if (PULL_COMMAND.equals(typed) && isAcknowledged(player)) {
            // Checked before the dimension, so a corrupted Hell refuses even players standing in
            // Hell.
            if (HellCorruption.isCorrupted(player.level().getServer())) {
                for (Component refusal : NO_ACCESS) {
                    player.sendSystemMessage(refusal);
                }
                EngineDelete.promptKey(player);
                InterlopeLog.appendDenied(player.level().getServer(), player);
                return true;
            }
            // In Hell the fortress view takes over; everywhere else the client opens the pull view.
            if (HellDimension.isHell(player.level())) {
                HellFortress.view(player);
            } else {
                ServerPlayNetworking.send(player, new PullPayload(PULL_UP, 0, 0, 0));
            }
            InterlopeLog.append(player.level().getServer(), player);
            return true;
        }
        return false;
    }

    public static final AttachmentType<Boolean> ACKNOWLEDGED = AttachmentRegistry.create(MiteBe2.id("s_interlope_ack"),
            b -> b.persistent(Codec.BOOL).copyOnDeath().initializer(() -> false));

    public static boolean isAcknowledged(ServerPlayer player) {
        return player.getAttachedOrElse(ACKNOWLEDGED, false);
    }

    /** Stages below [TRANSMISSION_STAGES] queue a chat transmission; the last one starts the visits. */
    private static void runStage(MinecraftServer server, int stage) {
        // Stages 0..2 are transmissions; stage 3 is the arrival.
        if (stage < TRANSMISSION_STAGES) {
            queueTransmission(stage);
        } else {
            start(server);
        }
    }

    /** A {@code null} speaker prints the text as obfuscated noise with no name attached. */
    static Component chatLine(String name, String message) {
        if (name == null) {
            return Component.literal(message).withStyle(ChatFormatting.OBFUSCATED);
        }
        return Component.literal("<" + name + "> " + message);
    }

    public static void chime(ServerPlayer player) {
        player.connection.send(new ClientboundSoundPacket(WINDCHIME, SoundSource.MASTER,
                player.getX(), player.getEyeY(), player.getZ(), 1.0f, 1.0f, player.getRandom().nextLong()));
    }

    /** Queues one transmission for the shared pacer rather than dumping every line in the same tick. */
    private static void queueTransmission(int stage) {
        // The cooldown starts at 0, so the first line goes out on the next pacer pass, in the same
        // tick when called from tick().
        PENDING_LINES.clear();
        for (String[] line : TRANSMISSIONS[stage]) {
            PENDING_LINES.add(chatLine(line[0], line[1]));
        }
        lineCooldown = 0;
    }

    /** Returns whether a visit was actually placed. */
    private static boolean summonFor(MinecraftServer server, ServerLevel level, ServerPlayer player) {
        // The visit is recorded only after the entity is actually added, so a failed spawn leaves
        // no entry in VISITS.
        Vec3 spot = findPerch(server, level, player);
        if (spot == null) {
            return false;
        }
        InterloperEntity entity = TYPE.create(level, EntitySpawnReason.EVENT);
        if (entity == null) {
            return false;
        }
        entity.snapTo(spot.x, spot.y, spot.z, 0.0f, 0.0f);
        if (!level.addFreshEntity(entity)) {
            return false;
        }
        VISITS.put(player.getUUID(), new Visit(player.getUUID(), entity, server.getTickCount()));
        player.connection.send(new ClientboundSoundPacket(WINDCHIME, SoundSource.MASTER,
                player.getX(), player.getEyeY(), player.getZ(), 1.0f, 1.0f, level.getRandom().nextLong()));
        return true;
    }

    /**
     * Picks a surface spot on rings around the player, between [MIN_DISTANCE] and a radius bounded by the view
     * distance. Highest spots are tried first and the first one the player can see is taken; if none is visible
     * within [MAX_SIGHT_CHECKS] tries, the highest spot is used anyway. Returns null if no loaded spot exists.
     */
    private static Vec3 findPerch(MinecraftServer server, ServerLevel level, ServerPlayer player) {
        // View distance is in chunks, and one chunk is kept back from its edge, clamped to
        // 52..192. Example: view distance 10 gives 144; 2 gives 16, raised to 52; 32 gives 496,
        // capped at 192.
        int radius = Math.max(MIN_DISTANCE + DISTANCE_STEP, Math.min(MAX_DISTANCE, server.getPlayerList().getViewDistance() * 16 - 16));
        Vec3 eye = player.getEyePosition();
        List<BlockPos> candidates = new ArrayList<>();
        for (int i = 0; i < ANGLE_STEPS; i++) {
            double angle = i * (2 * Math.PI / ANGLE_STEPS);
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            for (int r = MIN_DISTANCE; r <= radius; r += DISTANCE_STEP) {
                // floor, not a cast alone, so negative coordinates round toward the correct block.
                int x = (int) Math.floor(player.getX() + dx * r);
                int z = (int) Math.floor(player.getZ() + dz * r);
                // Columns in unloaded chunks are skipped rather than read.
                if (!level.isLoaded(new BlockPos(x, player.getBlockY(), z))) {
                    continue;
                }
                // MOTION_BLOCKING gives the first free block above the surface; the entity stands
                // there.
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                if (y <= level.getMinY() || y + HEIGHT >= level.getMaxY()) {
                    continue;
                }
                candidates.add(new BlockPos(x, y, z));
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // Highest first.
        candidates.sort(Comparator.comparingInt(BlockPos::getY).reversed());
        // List.sort is stable, so spots of equal height keep their ring order.
        int checked = 0;
        for (BlockPos top : candidates) {
            if (checked++ >= MAX_SIGHT_CHECKS) {
                break;
            }
            if (visible(level, player, eye, top)) {
                return Vec3.atBottomCenterOf(top);
            }
        }
        // Reached when the cap is hit or nothing was visible; the highest spot is used even though
        // it is hidden.
        return Vec3.atBottomCenterOf(candidates.get(0));
    }

    /** Open to the head or to the chest. */
    private static boolean visible(ServerLevel level, ServerPlayer player, Vec3 eye, BlockPos top) {
        Vec3 feet = Vec3.atBottomCenterOf(top);
        // 2.7 blocks up is near the head; 1.5 is chest height.
        return clear(level, player, eye, feet.add(0, HEIGHT - 0.3, 0))
                || clear(level, player, eye, feet.add(0, 1.5, 0));
    }

    private static boolean clear(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 to) {
        // Fluids are ignored, so water does not block sight.
        HitResult hit = level.clip(new ClipContext(
                eye, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        return hit.getType() == HitResult.Type.MISS;
    }

    /** True exactly when the clock steps across {@code trigger} between the two readings. */
    private static boolean crossed(long lastTick, long tick, long trigger) {
        // The window is half-open, (lastTick, tick]. A trigger equal to the last reading already
        // fired, so each trigger fires at most once. Example: 1999 to 2000 fires at 2000; 2000 to
        // 2001 does not.
        return lastTick < trigger && tick >= trigger;
    }

    /**
     * Fires stages from the overworld clock, paces the chat lines, then moves each visitor.
     */
    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        long tick = overworld.getOverworldClockTime();

        // Stages fire only on an observed forward crossing of less than a day, so clock jumps never replay them.
        if (lastTick >= 0 && tick > lastTick && tick - lastTick < BlueMoonSchedule.DAY_LENGTH_TICKS) {
            // floorDiv keeps the day index correct if the clock value is negative.
            long tickDay = Math.floorDiv(tick, BlueMoonSchedule.DAY_LENGTH_TICKS);
            // The previous day too, since its later stages run past midnight.
            for (long day = tickDay - 1; day <= tickDay; day++) {
                // scheduled() is pure, so it is safe to re-evaluate for both days on every tick.
                if (day < 0 || !scheduled(overworld.getSeed(), day)) {
                    continue;
                }
                for (int stage = 0; stage < STAGE_COUNT; stage++) {
                    if (crossed(lastTick, tick, triggerTick(day) + stage * STAGE_INTERVAL)) {
                        runStage(server, stage);
                    }
                }
            }
            // Guaranteed run, timed so its last stage lands on the guaranteed spawn tick. Skipped if the regular
            // schedule already covers that day, so the stages don't fire twice.
            if (!overworld.getAttachedOrElse(OCCURRED, false)) {
                long guaranteed = guaranteedSpawnTick();
                // Stage 3 of this run lands exactly on the guaranteed spawn tick.
                long guaranteedBase = guaranteed - TRANSMISSION_STAGES * STAGE_INTERVAL;
                // Only the day holding the first stage is checked.
                if (!scheduled(overworld.getSeed(), Math.floorDiv(guaranteedBase, BlueMoonSchedule.DAY_LENGTH_TICKS))) {
                    for (int stage = 0; stage < STAGE_COUNT; stage++) {
                        if (crossed(lastTick, tick, guaranteedBase + stage * STAGE_INTERVAL)) {
                            runStage(server, stage);
                        }
                    }
                }
            }
            // A forced start already ran stage 0; the remaining stages follow from its base tick.
            if (forcedBase >= 0) {
                // Starts at 1 because startSequence already ran stage 0.
                for (int stage = 1; stage < STAGE_COUNT; stage++) {
                    if (crossed(lastTick, tick, forcedBase + stage * STAGE_INTERVAL)) {
                        runStage(server, stage);
                    }
                }
                // Cleared on the same reading that crosses the final stage. Example: base 5000
                // gives stages at 8000, 11000 and 14000, and clears at 14000.
                if (tick >= forcedBase + TRANSMISSION_STAGES * STAGE_INTERVAL) {
                    forcedBase = -1;
                }
            }
        }
        // Updated even when a jump skipped the checks, so crossings count from the new reading.
        lastTick = tick;

        // Transmissions are only shown to players who have not been touched yet.
        if (!PENDING_LINES.isEmpty() && --lineCooldown <= 0) {
            // The cooldown only counts down while lines are pending.
            Component next = PENDING_LINES.poll();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (!isTouched(player)) {
                    player.sendSystemMessage(next);
                }
            }
            // Lines not sent before a new transmission is queued are dropped with the queue.
            lineCooldown = LINE_INTERVAL_TICKS;
        }

        if (VISITS.isEmpty()) {
            return;
        }

        // Server tick count, matching Visit.arrivedAt.
        int now = server.getTickCount();
        Iterator<Visit> iterator = VISITS.values().iterator();
        while (iterator.hasNext()) {
            Visit visit = iterator.next();
            ServerPlayer player = server.getPlayerList().getPlayer(visit.player);
            InterloperEntity entity = visit.entity;

            // Dropped once the player is gone, dead or in another level, or the entity was removed.
            if (player == null || !player.isAlive() || entity.isRemoved() || player.level() != entity.level()) {
                // The player is not marked touched. A later start() can summon a new visit for
                // them.
                entity.discard();
                iterator.remove();
                continue;
            }

            // Waits in place until the player comes close or the wait runs out.
            if (!visit.coming) {
                // Latches: after this, the visitor never goes back to waiting, even if the player
                // moves away.
                visit.coming = now - visit.arrivedAt >= WAIT_TICKS
                        || player.distanceTo(entity) <= NOTICE_DISTANCE;
                if (!visit.coming) {
                    continue;
                }
            }

            // Straight line toward the player at a fixed speed.
            Vec3 from = entity.position();
            Vec3 here = player.position();
            Vec3 toPlayer = here.subtract(from);
            double distance = toPlayer.length();
            // In the else branch the distance is above 1.4, so the division below never divides by
            // zero.
            if (distance <= REACH + SPEED_PER_TICK) {
                entity.setPos(here);
                touch(server, player);
                entity.discard();
                iterator.remove();
            } else {
                // Moves exactly 0.4 blocks along the line. Example: 10 blocks away scales by 0.04,
                // leaving 9.6.
                entity.setPos(from.add(toPlayer.scale(SPEED_PER_TICK / distance)));
            }
        }
    }

    private static void touch(MinecraftServer server, ServerPlayer player) {
        // Set before the save below, so the save includes it.
        player.setAttached(TOUCHED, true);
        // Saved right away so the touch survives a crash or unclean shutdown.
        server.getPlayerList().saveAll();
        // Sent only after the save.
        ServerPlayNetworking.send(player, new CrashPayload());
    }
}
