/*
 * Decides whether the overworld clock is inside a Blue Moon, past its midpoint or in its lead-in
 * visual, and when the next one starts. Two modes exist, selected by
 * PostDragonBlueMoons.isActive() on every call. In the scheduled mode, windows sit on days taken
 * from DeadSunSchedule by index, and a small index range is searched around an estimate. In the
 * post-dragon mode, any night counts from NIGHT_START_TICK to the end of the day unless
 * BloodMoonMobs reports a Blood Moon at that day's night start.
 */
package name.mite.be.event;

/**
 * Blue Moon schedule derived from the overworld clock.
 *
 * <p>Blue Moon window: dayTime % dayLength &isin; [14300, 23800) on the days given by
 * {@link DeadSunSchedule}; the visual starts {@value #VISUAL_LEAD_TICKS} ticks earlier.
 *
 * <p>While {@link PostDragonBlueMoons} is active, every night is a Blue Moon from
 * {@code NIGHT_START_TICK} on, except Blood Moon nights.
 */
public final class BlueMoonSchedule {

    public static final long DAY_LENGTH_TICKS = 24_000L;

    static final long NIGHT_OFFSET_TICKS = 14_300L;
    static final long BLUE_MOON_START_TICK = 14_300L;
    static final long BLUE_MOON_WINDOW_TICKS = 9_500L;

    static final long BLUE_MOON_END_TICK = BLUE_MOON_START_TICK + BLUE_MOON_WINDOW_TICKS;
    static final long VISUAL_LEAD_TICKS = 600L;

    private static final long INDEX_ESTIMATE_STEP_DAYS = 10L;

    private static final long NIGHT_START_TICK = 13_000L;

    private BlueMoonSchedule() {
    }

    public static boolean isBlueMoon(long overworldClockTime) {
        if (PostDragonBlueMoons.isActive()) {
            return isEveryNightBlueMoon(overworldClockTime, 0L);
        }
        return findWindow(overworldClockTime, 0L) != null;
    }

    /**
     * In the post-dragon mode the midpoint is 13000 + (24000 - 13000) / 2 = 18500 ticks into the
     * day. In the scheduled mode it is the window start plus 4750, which comes to tick 19050 of
     * the Blue Moon day.
     */
    public static boolean isPastBlueMoonMidpoint(long overworldClockTime) {
        if (PostDragonBlueMoons.isActive()) {
            if (!isEveryNightBlueMoon(overworldClockTime, 0L)) {
                return false;
            }
            long timeOfDay = overworldClockTime % DAY_LENGTH_TICKS;
            long midpoint = NIGHT_START_TICK
                    + (DAY_LENGTH_TICKS - NIGHT_START_TICK) / 2L;
            return timeOfDay >= midpoint;
        }

        long[] window = findWindow(overworldClockTime, 0L);
        if (window == null) {
            return false;
        }
        long midpoint = window[0] + BLUE_MOON_WINDOW_TICKS / 2L;
        return overworldClockTime >= midpoint;
    }

    public static boolean isBlueMoonVisual(long overworldClockTime) {
        if (PostDragonBlueMoons.isActive()) {
            return isEveryNightBlueMoon(overworldClockTime, VISUAL_LEAD_TICKS);
        }
        return findWindow(overworldClockTime, VISUAL_LEAD_TICKS) != null;
    }

    /**
     * The Blood Moon check uses the current day's night-start tick, not the queried time itself.
     * For example, time 30000 gives timeOfDay 6000, and the tick checked is 24000 + 13000 = 37000.
     */
    private static boolean isEveryNightBlueMoon(long overworldClockTime, long extraLeadTicks) {
        long timeOfDay = overworldClockTime % DAY_LENGTH_TICKS;
        if (BloodMoonMobs.isBloodMoon(overworldClockTime - timeOfDay + NIGHT_START_TICK)) {
            return false;
        }
        // With the 600-tick visual lead, this becomes true from tick 12400 of the day until the
        // day rolls over.
        return timeOfDay >= NIGHT_START_TICK - extraLeadTicks;
    }

    /**
     * Returns the first start at or after the given time. If the time is already past the current
     * window's start, the following window is returned instead.
     */
    public static long nextStartTick(long overworldClockTime) {
        if (PostDragonBlueMoons.isActive()) {
            long day = overworldClockTime / DAY_LENGTH_TICKS;
            long todayStart = day * DAY_LENGTH_TICKS + NIGHT_START_TICK;
            long start = todayStart >= overworldClockTime ? todayStart : todayStart + DAY_LENGTH_TICKS;
            // Steps one day at a time until a night is not a Blood Moon. isBlueMoon re-reads the
            // mode flag on each pass.
            while (!isBlueMoon(start)) {
                start += DAY_LENGTH_TICKS;
            }
            return start;
        }

        // The scheduled branch scans indices upward from 0, so the number of loop passes equals
        // the number of windows that start before the given time.
        long index = 0L;
        while (true) {
            long start = dayForIndex(index) * DAY_LENGTH_TICKS + BLUE_MOON_START_TICK;
            if (start >= overworldClockTime) {
                return start;
            }
            index++;
        }
    }

    public static long startTickForIndex(long index) {
        return dayForIndex(index) * DAY_LENGTH_TICKS + BLUE_MOON_START_TICK;
    }

    /**
     * Returns a {start, end} pair, where start already includes extraLeadTicks, or null when no
     * window matches. Only indices from estimate - 1 (clamped at 0) to estimate + 2 are tried. For
     * example, day 57 gives estimate 5, and indices 4 to 7 are checked; a window with any other
     * index is not found.
     */
    private static long[] findWindow(long overworldClockTime, long extraLeadTicks) {
        long day = overworldClockTime / DAY_LENGTH_TICKS;
        long estimate = day / INDEX_ESTIMATE_STEP_DAYS;

        for (long index = Math.max(0L, estimate - 1L); index <= estimate + 2L; index++) {
            long dayTick = dayForIndex(index) * DAY_LENGTH_TICKS;
            long start = dayTick + BLUE_MOON_START_TICK - extraLeadTicks;
            long end = dayTick + BLUE_MOON_END_TICK;
            if (overworldClockTime >= start && overworldClockTime < end) {
                return new long[] {start, end};
            }
        }
        return null;
    }

    private static long dayForIndex(long index) {
        return DeadSunSchedule.dayForIndex(index);
    }
}
