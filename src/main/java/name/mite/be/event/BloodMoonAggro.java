/*
 * Tests whether a clock time is night: its place in the 24000-tick day, kept non-negative by
 * floorMod, must lie from 13000 up to 22999.
 */
package name.mite.be.event;

public final class BloodMoonAggro {
    private static final long NIGHT_START_TICK = 13_000L;
    private static final long NIGHT_END_TICK = 23_000L;

    private BloodMoonAggro() {
    }

    public static boolean isNight(long overworldClockTime) {
        long timeOfDay = Math.floorMod(overworldClockTime, 24_000L);
        return timeOfDay >= NIGHT_START_TICK && timeOfDay < NIGHT_END_TICK;
    }
}
