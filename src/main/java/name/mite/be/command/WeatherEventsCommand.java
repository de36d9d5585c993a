/*
 * Registers the /weatherevents command tree with Fabric's command callback and routes each branch
 * to a small helper that calls into the event classes. The root node prints a report, `stop`
 * clears everything, and `set` either forces an event at once or moves the overworld's default
 * clock to the next start tick computed from the current clock time. The report asks each moon and
 * sun schedule for its state directly, and finds the seed-driven skies, dialogue and Interloper by
 * stepping forward one day at a time.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.BlueMoonSchedule;
import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.DeadSunSchedule;
import name.mite.be.event.WeatherEvents;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.clock.WorldClock;

/**
 * {@code /weatherevents} — inspect and drive every scheduled event: the three twilight-sky events,
 * poison rain, dialogue, the Interloper, the blood moon, the Blue Moon and the Dead Sun.
 *
 * No-args prints every upcoming event. {@code set <event>} starts the named event now, or for the
 * moon and sun events jumps the clock to their next start; {@code stop} cancels whatever is active.
 *
 * Permission: gated by the debug-command check.
 */
public final class WeatherEventsCommand {
    /**
     * Upper bound on the per-type twilight sky scan in report, so a sky type that the seed never
     * schedules ends with a "none" line after 2000 checks.
     */
    private static final long SEARCH_DAYS = 2000;

    private WeatherEventsCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The requires gate sits on the root literal, so Brigadier hides every child node from
            // sources that fail the debug-command check.
            dispatcher.register(Commands.literal("weatherevents")
                    .requires(CommandsDisabled::canUseDebugCommands)
                    .executes(context -> report(context))
                    // stop: cancel the active weather
                    .then(Commands.literal("stop")
                            .executes(context -> {
                                MinecraftServer server = context.getSource().getServer();
                                WeatherEvents.stopAll(server);
                                // Stopping needs the server, while forcing dialogue below takes no
                                // arguments at all.
                                return ok(context, "Stopped all weather events for now.");
                            }))
                    // set <event>: begin it now, or jump the clock to its next start
                    .then(Commands.literal("set")
                            .then(Commands.literal("fullfog").executes(c -> sky(c, 1)))
                            .then(Commands.literal("blackfog").executes(c -> sky(c, 2)))
                            .then(Commands.literal("redfog").executes(c -> sky(c, 3)))
                            .then(Commands.literal("poisonrain").executes(context -> {
                                MinecraftServer server = context.getSource().getServer();
                                WeatherEvents.forcePoisonRain(server);
                                return ok(context, "Poison rain started.");
                            }))
                            .then(Commands.literal("dialogue").executes(context -> {
                                WeatherEvents.forceDialogue();
                                return ok(context, "Dialogue started.");
                            }))
                            .then(Commands.literal("interloper").executes(context -> {
                                MinecraftServer server = context.getSource().getServer();
                                // The returned count is only echoed back to the caller; zero still
                                // counts as a successful run.
                                int summoned = Interloper.start(server);
                                return ok(context, "Interloper summoned for " + summoned + " player(s).");
                            }))
                            .then(Commands.literal("transmissions").executes(context -> {
                                MinecraftServer server = context.getSource().getServer();
                                Interloper.startSequence(server);
                                return ok(context, "Transmissions started. The Interloper follows the third one.");
                            }))
                            .then(Commands.literal("bloodmoon").executes(c -> jump(c, "blood moon",
                                    BloodMoonMobs.nextStartTick(now(c)))))
                            .then(Commands.literal("bluemoon").executes(c -> jump(c, "Blue Moon",
                                    BlueMoonSchedule.nextStartTick(now(c)))))
                            .then(Commands.literal("deadsun").executes(c -> jump(c, "Dead Sun",
                                    DeadSunSchedule.nextStartTick(now(c)))))));
        });
    }

    /**
     * Every schedule query and clock jump is measured against this overworld clock time, so all
     * events share one timeline.
     */
    private static long now(CommandContext<CommandSourceStack> context) {
        return context.getSource().getServer().overworld().getOverworldClockTime();
    }

    /**
     * Broadcasts to other operators as well as the caller, and returns 1 as the Brigadier success
     * count.
     */
    private static int ok(CommandContext<CommandSourceStack> context, String message) {
        context.getSource().sendSuccess(() -> Component.literal(message), true);
        return 1;
    }

    /**
     * The sky type comes from the literal: 1 is fullfog, 2 is blackfog and 3 is redfog. The hours
     * in the message use integer division of skyLength by 1000, so a length of 6500 prints as 6.
     */
    private static int sky(CommandContext<CommandSourceStack> context, int skyType) {
        MinecraftServer server = context.getSource().getServer();
        WeatherEvents.forceSky(server, skyType);
        return ok(context, WeatherEvents.skyName(skyType) + " started for "
                + WeatherEvents.skyLength(skyType) / 1000L + " in-game hours.");
    }

    /**
     * The start tick is computed from the clock before the jump. An overworld dimension type
     * without a default clock throws instead of sending a message.
     */
    private static int jump(CommandContext<CommandSourceStack> context, String what, long startTick) {
        MinecraftServer server = context.getSource().getServer();
        ServerLevel overworld = server.overworld();
        Holder<WorldClock> clock = overworld.dimensionTypeRegistration().value().defaultClock()
                .orElseThrow(() -> new IllegalStateException("Overworld has no default clock"));
        server.clockManager().setTotalTicks(clock, startTick);
        return ok(context, "Jumped the clock to the start of the next " + what + ".");
    }

    private static int report(CommandContext<CommandSourceStack> context) {
        MinecraftServer server = context.getSource().getServer();
        ServerLevel overworld = server.overworld();
        long now = overworld.getOverworldClockTime();
        long seed = overworld.getSeed();
        // floorDiv keeps negative clock times on the correct day, so a time of -1 gives day -1
        // rather than day 0.
        long today = Math.floorDiv(now, BlueMoonSchedule.DAY_LENGTH_TICKS);

        // Where we are right now.
        String active = "active sky event: " + WeatherEvents.skyName(WeatherEvents.activeSky());
        // The label is "none" when it is not raining; otherwise it is "POISON" or "normal",
        // depending on isPoisonRain.
        boolean raining = overworld.getWeatherData().isRaining();
        send(context, "Day " + today + " | " + active + " | rain: "
                + (raining ? (WeatherEvents.isPoisonRain(server) ? "POISON" : "normal") : "none"));

        send(context, line("Blood moon", BloodMoonMobs.isBloodMoon(now), BloodMoonMobs.nextStartTick(now), now));
        send(context, line("Blue Moon", BlueMoonSchedule.isBlueMoon(now), BlueMoonSchedule.nextStartTick(now), now));
        send(context, line("Dead Sun", DeadSunSchedule.isDeadSun(now), DeadSunSchedule.nextStartTick(now), now));

        // The twilight skies are scheduled per day from the seed, so scan forward.
        for (int skyType = 1; skyType <= 3; skyType++) {
            // A day matches while its sky has not yet ended, because the check is start plus
            // length against now. An event already running today still reports its own start tick.
            // -1 marks that nothing was found.
            long found = -1;
            for (long day = today; day < today + SEARCH_DAYS; day++) {
                if (WeatherEvents.scheduledSky(seed, day) == skyType
                        && WeatherEvents.skyStart(skyType, day) + WeatherEvents.skyLength(skyType) > now) {
                    found = WeatherEvents.skyStart(skyType, day);
                    break;
                }
            }
            String name = WeatherEvents.skyName(skyType);
            // The on flag comes from activeSky, not from the scan. A sky forced through set shows
            // as happening right now even when the seed never scheduled it.
            boolean isOn = WeatherEvents.activeSky() == skyType;
            send(context, found < 0 ? name + ": none in the next " + SEARCH_DAYS + " days."
                    : line(name, isOn, found, now));
        }

        // Dialogue triggers 18000 ticks into a scheduled day; scan ahead a while.
        long dialogueTick = -1;
        // One 10000-day horizon is shared by the dialogue scan and the Interloper scan.
        long horizon = 10_000;
        for (long day = today; day < today + horizon; day++) {
            // stamp > now skips today once the 18000-tick point has passed. For example, a clock
            // 20000 ticks into today moves the search on to tomorrow.
            long stamp = day * BlueMoonSchedule.DAY_LENGTH_TICKS + 18_000L;
            if (stamp > now && WeatherEvents.scheduledDialogue(seed, day)) {
                dialogueTick = stamp;
                break;
            }
        }
        send(context, dialogueTick < 0 ? "Dialogue: none found."
                : line("Dialogue", false, dialogueTick, now));

        // The Interloper: the next scheduled appearance, or the guaranteed one if it comes first.
        long interloperTick = -1;
        for (long day = today; day < today + horizon; day++) {
            // Scheduling is checked only after the cheaper time test, so past trigger ticks never
            // reach Interloper.scheduled.
            long stamp = Interloper.triggerTick(day);
            if (stamp > now && Interloper.scheduled(seed, day)) {
                interloperTick = stamp;
                break;
            }
        }
        // Until the guaranteed one has happened, report it if it comes before the next scheduled one.
        if (!overworld.getAttachedOrElse(Interloper.OCCURRED, false)
                && Interloper.guaranteedSpawnTick() > now
                && (interloperTick < 0 || Interloper.guaranteedSpawnTick() < interloperTick)) {
            // This override applies only while the OCCURRED attachment is false or missing and the
            // guaranteed tick is still ahead. The comparison with the scheduled tick uses
            // guaranteedSpawnTick itself, but the reported tick is 9000 ticks earlier.
            interloperTick = Interloper.guaranteedSpawnTick() - 9000L;
        }
        send(context, interloperTick < 0 ? "Interloper: none found."
                : line("Interloper", false, interloperTick, now));

        // Fixed text; poison rain is not looked up in any schedule.
        send(context, "Poison rain: 1 in 5 rain periods, rolled when rain starts.");
        return 1;
    }

    private static void send(CommandContext<CommandSourceStack> context, String message) {
        // Report lines use false, so they go only to the caller and are not broadcast.
        context.getSource().sendSuccess(() -> Component.literal(message), false);
    }

    /**
     * A past start clamps the wait to 0, so it prints as 0 days 0 hours. Hours are the leftover
     * ticks of a partial day divided by 1000, so a remainder of 5500 prints as 5. The day number
     * in brackets uses floorDiv of the absolute start tick.
     */
    private static String line(String name, boolean isOn, long startTick, long now) {
        if (isOn) {
            return name + ": happening right now.";
        }
        long wait = Math.max(0, startTick - now);
        return name + ": in " + wait / BlueMoonSchedule.DAY_LENGTH_TICKS + " day(s) "
                + (wait % BlueMoonSchedule.DAY_LENGTH_TICKS) / 1000L + " hour(s) (day "
                + Math.floorDiv(startTick, BlueMoonSchedule.DAY_LENGTH_TICKS) + ").";
    }
}
