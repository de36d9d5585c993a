/*
 * Runs, on each server tick, the skies, poison rain and a scripted chat dialogue off the overworld
 * clock and world seed, and sends the sky and poison state to clients as a payload. Each tick
 * rolls the day's sky, starts it at dusk and clears it when its length runs out. It rolls poison
 * whenever the rain state changes, poisons exposed players, and sends queued dialogue lines one
 * per interval. Every change of sky or poison goes through setState, which sends only when a value
 * differs; joining players get the current state.
 */
package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.SplittableRandom;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * The twilight skies (0 none, 1 Full Fog, 2 Black Fog, 3 Red Fog), poison rain and the dialogue. Skies and dialogue
 * are seeded daily rolls. One set of statics holds the state; on a client it is what the server last synced.
 */
public final class WeatherEvents {
    /**
     * Sky index and poison flag; the codec writes a var-int then a boolean, in that order.
     */
    public record SkyPayload(int sky, boolean poisonRain) implements CustomPacketPayload {
        public static final Type<SkyPayload> TYPE = new Type<>(MiteBe2.id("weather_sky"));
        public static final StreamCodec<ByteBuf, SkyPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SkyPayload::sky, ByteBufCodecs.BOOL, SkyPayload::poisonRain, SkyPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Indexed by sky type; its length of 4 also decides which rolls become skies.
     */
    private static final String[] NAMES = {"none", "Full Fog", "Black Fog", "Red Fog"};
    /**
     * Ticks each sky lasts, by the same index: Full Fog from dusk at 12000 ends at 18000.
     */
    private static final long[] LENGTHS = {0L, 6_000L, 4_000L, 3_000L};
    private static final long DAY_LENGTH_TICKS = 24_000L;
    /** Skies rise at dusk. */
    private static final long DUSK_TICK = 12_000L;
    /**
     * Time of day, within each 24000-tick day, when a scheduled dialogue starts.
     */
    private static final long DIALOGUE_TICK = 18_000L;
    /** A free day rolls 1..3 out of this for a sky. */
    private static final int SKY_ROLL = 20;
    /**
     * A 5% chance per day, rolled apart from the sky.
     */
    private static final double DIALOGUE_CHANCE = 0.05;
    /**
     * Each time rain starts, poison comes with it 1 time in 5.
     */
    private static final int POISON_ROLL = 5;
    private static final int POISON_TICKS = 100;
    /**
     * A player wearing 4 or more protected pieces is spared.
     */
    private static final int PROTECTED_PIECES = 4;
    private static final int LINE_INTERVAL_TICKS = 80;
    /** Salts the daily rolls. */
    private static final long SKY_SALT = 0x2b7e151628aed2a6L;
    private static final long DIALOGUE_SALT = 0x3c6ef372fe94f82bL;
    private static final String[][] DIALOGUE = {
            {"Anomidae", "Is it raining where you are?"},
            {"EIDAM0NA", "it always rains here"},
            {"Anomidae", "The ground is dry."},
            {"EIDAM0NA", "then dont look up"},
    };

    private static int sky;
    /**
     * Absolute clock tick when the active sky ends; read only while sky is nonzero.
     */
    private static long skyEnd;
    private static boolean poisonRain;
    /**
     * Last seen rain state; poison is rolled only when this changes.
     */
    private static boolean wasRaining;
    private static final ArrayDeque<Component> PENDING_LINES = new ArrayDeque<>();
    /**
     * Ticks left before the next queued line; it goes out once this drops to 0 or below.
     */
    private static int lineCooldown;
    /** The clock at the last tick: a start runs when the clock reaches its tick, not on every tick it rests there. */
    private static long lastClock = -1;

    private WeatherEvents() {
    }

    public static void initialize() {
        // Must come before any send, since joins and ticks both send this payload.
        PayloadTypeRegistry.clientboundPlay().register(SkyPayload.TYPE, SkyPayload.STREAM_CODEC);
        ServerTickEvents.END_SERVER_TICK.register(WeatherEvents::tick);
        // setState only reaches players already online, so a joining player is sent the state
        // here.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.player, new SkyPayload(sky, poisonRain)));
        // Nothing carries over into the next world.
        ServerLifecycleEvents.SERVER_STOPPING.register(WeatherEvents::stopAll);
    }

    /**
     * type must be 0 to 3; the array is indexed directly.
     */
    public static String skyName(int type) {
        return NAMES[type];
    }

    public static long skyLength(int type) {
        return LENGTHS[type];
    }

    /**
     * The start depends only on the day: day 2 gives 2 × 24000 + 12000 = 60000.
     */
    public static long skyStart(int type, long day) {
        return day * DAY_LENGTH_TICKS + DUSK_TICK;
    }

    /**
     * Event days give 0. Otherwise the seed, a salt and day times a large odd constant seed a
     * fresh generator, so a seed and day always give the same roll.
     */
    public static int scheduledSky(long seed, long day) {
        if (!isFreeDay(day)) {
            return 0;
        }
        int roll = new SplittableRandom(seed ^ SKY_SALT ^ (day * 0x9E3779B97F4A7C15L)).nextInt(SKY_ROLL);
        // Rolls 1 to 3 out of 0 to 19 pick that sky, and the rest give none: a 3 in 20 chance per
        // free day.
        return roll < NAMES.length ? roll : 0;
    }

    public static int activeSky() {
        return sky;
    }

    /**
     * The end counts from now, so a forced sky runs its full length; type 0 ends at once, and
     * poison is kept.
     */
    public static void forceSky(MinecraftServer server, int type) {
        skyEnd = server.overworld().getOverworldClockTime() + skyLength(type);
        setState(server, type, poisonRain);
    }

    /**
     * Drops any queued dialogue and clears sky and poison; players are told only if something was
     * active.
     */
    public static void stopAll(MinecraftServer server) {
        PENDING_LINES.clear();
        setState(server, 0, false);
    }

    /**
     * Setting wasRaining too means the next tick sees no rain change, so it does not roll poison
     * off again.
     */
    public static void forcePoisonRain(MinecraftServer server) {
        server.overworld().getWeatherData().setRaining(true);
        wasRaining = true;
        setState(server, sky, true);
    }

    /**
     * The poison flag alone can outlast the rain until the next tick notices it stopped.
     */
    public static boolean isPoisonRain(MinecraftServer server) {
        return poisonRain && server.overworld().getWeatherData().isRaining();
    }

    /**
     * Seeded like scheduledSky but with its own salt, so dialogue days are fixed per seed and
     * apart from sky days.
     */
    public static boolean scheduledDialogue(long seed, long day) {
        return new SplittableRandom(seed ^ DIALOGUE_SALT ^ (day * 0x9E3779B97F4A7C15L)).nextDouble() < DIALOGUE_CHANCE;
    }

    /** Queued for the pacer, one line every {@value #LINE_INTERVAL_TICKS} ticks. */
    public static void forceDialogue() {
        // A restart drops any half-sent dialogue; cooldown 0 lets the first line go out the next
        // time the queue drains.
        PENDING_LINES.clear();
        for (String[] line : DIALOGUE) {
            PENDING_LINES.add(Component.literal("<" + line[0] + "> " + line[1]));
        }
        lineCooldown = 0;
    }

    public static boolean isFreeDay(long day) {
        // A day is free when its night has no Blood or Blue Moon and its first tick has no Dead
        // Sun.
        long night = day * DAY_LENGTH_TICKS + BlueMoonSchedule.BLUE_MOON_START_TICK;
        return !BloodMoonMobs.isBloodMoon(night) && !BlueMoonSchedule.isBlueMoon(night)
                && !DeadSunSchedule.isDeadSun(day * DAY_LENGTH_TICKS);
    }

    /**
     * Writes the fields without sending anything; setState calls it on the server.
     */
    public static void setClientState(int sky, boolean poisonRain) {
        WeatherEvents.sky = sky;
        WeatherEvents.poisonRain = poisonRain;
    }

    /** Changes the state and, if it changed, tells every player. */
    private static void setState(MinecraftServer server, int newSky, boolean poison) {
        // The values are compared before writing, so repeated calls with the same values send
        // nothing.
        if (newSky != sky || poison != poisonRain) {
            setClientState(newSky, poison);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ServerPlayNetworking.send(player, new SkyPayload(sky, poisonRain));
            }
        }
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        long now = overworld.getOverworldClockTime();
        long day = Math.floorDiv(now, DAY_LENGTH_TICKS);
        int scheduled = scheduledSky(overworld.getSeed(), day);
        // Only on the exact dusk tick, and only when the clock has just moved onto it: a clock
        // held at dusk does not restart the sky each tick. Day 3 with Black Fog runs from 84000 to
        // 88000.
        if (scheduled != 0 && now == skyStart(scheduled, day) && now != lastClock) {
            forceSky(server, scheduled);
        } else if (sky != 0 && now >= skyEnd) {
            // Also covers a forced sky of any kind; poison is left as it is.
            setState(server, 0, poisonRain);
        }

        boolean raining = overworld.getWeatherData().isRaining();
        if (raining != wasRaining) {
            wasRaining = raining;
            // Rain starting rolls poison at 1 in 5; rain stopping always clears it, because
            // raining is then false.
            setState(server, sky, raining && overworld.getRandom().nextInt(POISON_ROLL) == 0);
        }
        if (poisonRain) {
            for (ServerPlayer player : overworld.players()) {
                // The hasEffect check stops the 100-tick poison being renewed every tick, so it is
                // given again only after it wears off.
                if (overworld.canSeeSky(player.blockPosition()) && !player.hasEffect(MobEffects.POISON)
                        && PoisonRainProtection.protectedPieces(player) < PROTECTED_PIECES) {
                    player.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_TICKS));
                }
            }
        }

        // Fires once at 18000 on a dialogue day; the lastClock guard stops repeats while the clock
        // rests there.
        if (Math.floorMod(now, DAY_LENGTH_TICKS) == DIALOGUE_TICK && now != lastClock && scheduledDialogue(overworld.getSeed(), day)) {
            forceDialogue();
        }
        // Set after both start checks, which compare against the previous tick's clock.
        lastClock = now;
        // With cooldown 80 after a line, the next one goes out 80 ticks later; a fresh queue with
        // cooldown 0 sends its first line at once.
        if (!PENDING_LINES.isEmpty() && --lineCooldown <= 0) {
            Component line = PENDING_LINES.poll();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.sendSystemMessage(line);
            }
            lineCooldown = LINE_INTERVAL_TICKS;
        }
    }
}
