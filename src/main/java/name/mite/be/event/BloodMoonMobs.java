package name.mite.be.event;

/**
 * Blood moon schedule derived from the overworld clock: the night of every 7th day, and of a
 * forced day if one is set.
 */
public final class BloodMoonMobs {
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static final long EVERY_DAYS = 7L;
    private static final long NIGHT_START_TICK = 13_000L;

    private static long forcedBloodMoonDay = -1L;

    private BloodMoonMobs() {
    }

    public static boolean isBloodMoon(long overworldClockTime) {
        return BloodMoonAggro.isNight(overworldClockTime) && isBloodMoonDay(Math.floorDiv(overworldClockTime, DAY_LENGTH_TICKS));
    }

    private static boolean isBloodMoonDay(long day) {
        return day % EVERY_DAYS == EVERY_DAYS - 1 || day == forcedBloodMoonDay;
    }

    /** The first blood moon nightfall at or after the given time. */
    public static long nextStartTick(long overworldClockTime) {
        for (long day = Math.max(0L, Math.floorDiv(overworldClockTime, DAY_LENGTH_TICKS)); ; day++) {
            long start = day * DAY_LENGTH_TICKS + NIGHT_START_TICK;
            if (start >= overworldClockTime && isBloodMoonDay(day)) {
                return start;
            }
        }
    }

    public static long forcedBloodMoonDay() {
        return forcedBloodMoonDay;
    }

    public static void setForcedBloodMoonDay(long day) {
        forcedBloodMoonDay = day;
    }
}
