/*
 * Exercises the mod's day and event schedules on a running server inherited from ServerTest. Tests
 * move the overworld clock with setClock, advance time with tick, and then check the result in
 * three places: packets recorded on a player's connection, client state such as played sounds and
 * render distance, and the schedule predicates themselves. The payloads and chat helpers turn the
 * recorded packets into typed lists that keep the order in which they were sent. The four tests
 * cover ambiance segments, the weatherevents command, fog skies with poison rain, and the blood
 * moon, blue moon and dead sun schedules with their water colour.
 */
package name.mite.be.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.function.LongPredicate;
import java.util.function.LongUnaryOperator;

import name.mite.be.ServerTest;
import name.mite.be.ambiance.Ambiance.AmbiancePayload;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.BlueMoonSchedule;
import name.mite.be.event.DeadSunSchedule;
import name.mite.be.event.PoisonRainProtection;
import name.mite.be.event.WeatherEvents;
import name.mite.be.event.WeatherEvents.SkyPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.ServerClockManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ARGB;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Host;

class ScheduleTest extends ServerTest {
    /**
     * Ticks per in-game day. A day number plus a time of day becomes an absolute clock value, e.g.
     * day 2 at 15299 is 2 * 24000 + 15299 = 63299.
     */
    private static final long DAY = 24000L;
    /**
     * Indexed 0 blood moon, 1 blue moon, 2 dead sun, the same order as the events array and the
     * next array below. An event start is checked as test(t) true and test(t - 1) false.
     */
    private static final LongPredicate[] IS = {BloodMoonMobs::isBloodMoon, BlueMoonSchedule::isBlueMoon, DeadSunSchedule::isDeadSun};

    private void setClock(long tick) {
        // Sets the overworld's total ticks directly, without running any ticks in between, so a
        // test can jump straight to any day and time.
        server.clockManager().setTotalTicks(ServerClockManager.OVERWORLD, tick);
    }

    private static <T> List<T> payloads(ServerPlayer to, Class<T> type) {
        // Custom payload packets are unwrapped to their payload first, so a single type filter
        // matches both mod payloads and plain packets such as system chat.
        return to.connection.sent.stream().map(p -> p instanceof ClientboundCustomPayloadPacket c ? c.payload() : p)
                .filter(type::isInstance).map(type::cast).toList();
    }

    private static List<String> chat(ServerPlayer to) {
        // The chat text of every system message the player received, in order. The tests' index
        // checks count from the first line received.
        return payloads(to, ClientboundSystemChatPacket.class).stream().map(c -> c.content().getString()).toList();
    }

    private void run(String args) {
        // Arguments must start with a space, and an empty string gives the bare command.
        player.connection.handleChatCommand("weatherevents" + args);
    }

    private int renderDistance() {
        // Used as the visible sign of the sky and dimension: 12 with no sky, 7 under sky 1, 6
        // under sky 3, 5 in the Hell level and 2 in the Empty level.
        return Minecraft.getInstance().options.getEffectiveRenderDistance();
    }

    @Test
    void ambianceSegmentsPlayOnce() {
        var sounds = Minecraft.getInstance().getSoundManager();
        int before = sounds.played.size();
        // Each clock value is followed by 20 ticks, which is enough for each time to fire its
        // segment. The asserted segments 0, 1, 2 follow the order of these three times.
        for (long tick : new long[] {1799, 9999, 15299}) {
            setClock(tick);
            tick(20);
        }
        // Exactly one payload per segment, so the 20 ticks after each jump do not resend it.
        assertEquals(List.of(0, 1, 2), payloads(player, AmbiancePayload.class).stream().map(AmbiancePayload::segment).toList());
        var played = sounds.played.subList(before, sounds.played.size());
        assertEquals(List.of("ambiance_noon", "ambiance_evening", "ambiance_night"),
                played.stream().map(s -> s.getIdentifier().getPath()).toList());
        // Of the three sounds, only the night one is still playing.
        assertEquals(List.of(played.get(2)), sounds.playing().stream().filter(played::contains).toList());

        // At 15300 every segment is reached: an inactive later day sends none.
        for (long day = 2, sent = 3; sent == 3; day++) {
            player.connection.sent.clear();
            setClock(day * DAY + 15299);
            tick(1);
            sent = payloads(player, AmbiancePayload.class).size();
        }
        int count = sounds.played.size();
        // Segment 7 is outside 0 to 2, and the unchanged sound count shows that it plays nothing.
        ServerPlayNetworking.send(player, new AmbiancePayload(7));
        assertEquals(count, sounds.played.size());
    }

    @Test
    void weatherEventsCommand() {
        // Set before any subcommand runs and cleared at the end. The "Day" assertions compare the
        // bare command's output with and without it.
        System.setProperty("fabric.development", "true");
        run("");
        // Ten lines come from the bare command. The three sky commands below then fill indices 10,
        // 11 and 12, which is why the Red Fog message is at 12.
        assertEquals(10, chat(player).size());
        String[] skies = {"fullfog", "blackfog", "redfog"};
        for (int sky = 1; sky <= 3; sky++) {
            run(" set " + skies[sky - 1]);
            assertEquals(sky, WeatherEvents.activeSky());
        }
        assertEquals("Red Fog started for 3 in-game hours.", chat(player).get(12));
        run(" set poisonrain");
        assertTrue(WeatherEvents.isPoisonRain(server));
        run(" set dialogue");
        tick(1);
        assertTrue(chat(player).get(15).startsWith("<Anomidae>"));
        run(" stop");
        // Passes only if stop cleared both the sky (back to 0) and poison rain.
        assertFalse(WeatherEvents.activeSky() != 0 || WeatherEvents.isPoisonRain(server));
        tick(400);
        assertEquals(17, chat(player).size());

        run(" set transmissions");
        run(" set interloper");
        tick(1);
        // Index 18 follows the 17 lines counted above plus the transmissions line at 17.
        assertEquals("Interloper summoned for 1 player(s).", chat(player).get(18));
        assertTrue(chat(player).get(19).startsWith("<Anomidae> I"));
        String[] events = {"bloodmoon", "bluemoon", "deadsun"};
        for (int i = 0; i < 3; i++) {
            run(" set " + events[i]);
            long now = server.overworld().getOverworldClockTime();
            // Each set command moves the clock to that event's start tick.
            assertTrue(IS[i].test(now) && !IS[i].test(now - 1), events[i]);
        }

        ServerPlayer guest = Host.join(server, "Guest", 0);
        guest.connection.handleChatCommand("weatherevents");
        System.clearProperty("fabric.development");
        run("");
        // The guest's bare command, run while the property was still set, shows no "Day" line. The
        // player gets exactly one over both runs.
        assertFalse(chat(guest).stream().anyMatch(line -> line.startsWith("Day")));
        assertEquals(1, chat(player).stream().filter(line -> line.startsWith("Day")).count());
    }

    @Test
    void skiesReachTheClientAndPoisonRainPoisons() {
        assertEquals(12, renderDistance());
        long day = 0;
        // This search has no upper bound. It finds the first day whose seed-based schedule picks
        // sky 1.
        while (WeatherEvents.scheduledSky(server.overworld().getSeed(), day) != 1) {
            day++;
        }
        long start = WeatherEvents.skyStart(1, day);
        setClock(start - 1);
        tick(1);
        // Index 1 skips the first SkyPayload the player received; a joining player is also sent
        // one, as the Guard check below shows. The payload means sky 1 without poison.
        assertEquals(new SkyPayload(1, false), payloads(player, SkyPayload.class).get(1));
        assertEquals(7, renderDistance());
        // The sky's last tick; one more tick ends it, and the render distance returns to 12.
        setClock(start + WeatherEvents.skyLength(1) - 1);
        tick(1);
        assertEquals(12, renderDistance());

        // A clock resting on a start tick (daylight cycle off) starts it once: a stopped sky stays stopped, the dialogue goes on.
        for (int i = 0; i < 2; i++) {
            WeatherEvents.stopAll(server);
            setClock(start - 1);
            tick(1);
        }
        assertEquals(0, WeatherEvents.activeSky());
        long talk = 0;
        while (!WeatherEvents.scheduledDialogue(server.overworld().getSeed(), talk)) {
            talk++;
        }
        // Holding the clock at 17999 on the dialogue day for 200 ticks still yields exactly these
        // three lines, once each.
        for (int i = 0; i < 200; i++) {
            setClock(talk * DAY + 17999);
            tick(1);
        }
        assertEquals(List.of("<Anomidae> Is it raining where you are?", "<EIDAM0NA> it always rains here",
                "<Anomidae> The ground is dry."), chat(player));

        WeatherEvents.forcePoisonRain(server);
        ServerPlayer guard = Host.join(server, "Guard", 0);
        // A player who joins during forced poison rain is sent sky 0 with the poison flag.
        assertEquals(List.of(new SkyPayload(0, true)), payloads(guard, SkyPayload.class));
        ItemStack piece = new ItemStack(Items.STONE);
        piece.set(PoisonRainProtection.MARK, true);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            guard.setItemSlot(slot, piece);
        }
        // A stone block two blocks above the player covers them. Flag 3 makes setBlock both update
        // neighbours and send the change to clients.
        BlockPos roof = player.blockPosition().above().above();
        server.overworld().setBlock(roof, Blocks.STONE.defaultBlockState(), 3);
        tick(1);
        assertFalse(player.hasEffect(MobEffects.POISON));
        server.overworld().setBlock(roof, Blocks.AIR.defaultBlockState(), 3);
        tick(1);
        // Equivalent to: the guard, whose every slot holds a marked item, is not poisoned, and the
        // uncovered player is.
        assertFalse(guard.hasEffect(MobEffects.POISON) || !player.hasEffect(MobEffects.POISON));

        // A rain that starts is poison about 1 time in 5.
        int poison = 0;
        // Odd iterations turn rain on and even ones turn it off, giving 200 rain starts in 400
        // ticks. At 1 in 5 that is about 40 poisoned ticks, so the bounds 16 to 69 allow for
        // chance.
        for (int i = 0; i < 400; i++) {
            server.overworld().getWeatherData().setRaining(i % 2 == 1);
            tick(1);
            poison += WeatherEvents.isPoisonRain(server) ? 1 : 0;
        }
        assertTrue(poison > 15 && poison < 70);

        WeatherEvents.forceSky(server, 3);
        // Sky 3 gives 6 in the overworld. The same sky then gives 5 in the Hell level and 2 in the
        // Empty level.
        assertEquals(6, renderDistance());
        player.teleportTo(server.getLevel(HellDimension.LEVEL), 0, 100, 0, Set.of(), 0, 0, false);
        assertEquals(5, renderDistance());
        player.teleportTo(server.getLevel(EmptyDimension.LEVEL), 0, 100, 0, Set.of(), 0, 0, false);
        assertEquals(2, renderDistance());
    }

    @Test
    void moonAndSunSchedulesAndWaterColour() {
        LongUnaryOperator[] next = {BloodMoonMobs::nextStartTick, BlueMoonSchedule::nextStartTick, DeadSunSchedule::nextStartTick};
        // Sample ticks include a day boundary, one tick past it, and arbitrary larger values. Each
        // next-start result must be at or after the input and be a true start.
        for (long tick : new long[] {0, 9 * DAY, 9 * DAY + 1, 123_457, 1_000_001}) {
            for (int i = 0; i < 3; i++) {
                long start = next[i].applyAsLong(tick);
                assertTrue(start >= tick && IS[i].test(start) && !IS[i].test(start - 1));
            }
        }
        // Day 6 is a blood moon at 13000 (see the water colour check below), but the blood moon is
        // over by 23000.
        assertFalse(IS[0].test(6 * DAY + 23000) || IS[1].test(9 * DAY + 23800) || IS[2].test(9 * DAY + 12000));
        BloodMoonMobs.setForcedBloodMoonDay(2);
        assertTrue(IS[0].test(2 * DAY + 13000) && WeatherEvents.isFreeDay(3));
        // With the blood moon forced onto day 2, day 3 is free while days 2, 6 and 9 are not.
        assertFalse(WeatherEvents.isFreeDay(2) || WeatherEvents.isFreeDay(6) || WeatherEvents.isFreeDay(9));
        // -1 clears the forced day. It is static state, so it would otherwise stay set for code
        // that runs later.
        BloodMoonMobs.setForcedBloodMoonDay(-1);

        // Once the dragon dies, every night but a blood moon night is a Blue Moon.
        EntityType.ENDER_DRAGON.create(server.overworld(), EntitySpawnReason.EVENT).kill(server.overworld());
        assertTrue(IS[1].test(2 * DAY + 13000) && !IS[1].test(2 * DAY + 12999) && !IS[1].test(6 * DAY + 14000)
                && !IS[1].test(6 * DAY + 23500));
        // From day 5 at 14000 (134000), the next start skips day 6's blood moon night and lands on
        // day 7 at 13000 (181000).
        assertEquals(7 * DAY + 13000, BlueMoonSchedule.nextStartTick(5 * DAY + 14000));

        Biome biome = new Biome(0x3F76E4);
        int blood = ARGB.color(255, 150, 8, 8);
        assertEquals(0x3F76E4, biome.getWaterColor());
        setClock(6 * DAY + 13000);
        // Day 6 at 13000 is a blood moon night, so the water turns blood red.
        assertEquals(blood, biome.getWaterColor());
        setClock(0);
        player.teleportTo(server.getLevel(HellDimension.LEVEL), 0, 100, 0, Set.of(), 0, 0, false);
        // With the clock back at 0, being in the Hell level alone gives blood-coloured water.
        assertEquals(blood, biome.getWaterColor());
    }
}
