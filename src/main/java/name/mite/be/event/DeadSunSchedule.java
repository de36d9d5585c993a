package name.mite.be.event;

/**
 * Dead Sun schedule derived from the overworld clock: the daytime of every 10th day, from
 * {@value #FIRST_DAY} on. {@link BlueMoonSchedule} puts its Blue Moons on the nights of the same days.
 */
public final class DeadSunSchedule {
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static final long FIRST_DAY = 9L;
    private static final long STEP_DAYS = 10L;
    /** Daytime: from sunrise to sunset. */
    private static final long DAY_END_TICK = 12_000L;

    private DeadSunSchedule() {
    }

    public static long dayForIndex(long index) {
        return FIRST_DAY + index * STEP_DAYS;
    }

    public static boolean isDeadSun(long overworldClockTime) {
        long day = Math.floorDiv(overworldClockTime, DAY_LENGTH_TICKS);
        return day >= FIRST_DAY && (day - FIRST_DAY) % STEP_DAYS == 0
                && Math.floorMod(overworldClockTime, DAY_LENGTH_TICKS) < DAY_END_TICK;
    }

    /** The first Dead Sun start at or after the given time. */
    public static long nextStartTick(long overworldClockTime) {
        long day = Math.floorDiv(overworldClockTime + DAY_LENGTH_TICKS - 1, DAY_LENGTH_TICKS);
        long index = Math.max(0L, Math.floorDiv(day - FIRST_DAY + STEP_DAYS - 1, STEP_DAYS));
        return dayForIndex(index) * DAY_LENGTH_TICKS;
    }
}
