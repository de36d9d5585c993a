// Stand-in for Minecraft's clock manager, not its code.
// Every clock advances one per server tick.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;

public class ServerClockManager {
	public static final Holder<WorldClock> OVERWORLD = Holder.direct(new WorldClock("minecraft:overworld"));
	private final Map<WorldClock, Long> ticks = new HashMap<>();

	public void setTotalTicks(Holder<WorldClock> clock, long total) { ticks.put(clock.value(), total); }
	public long getTotalTicks(Holder<WorldClock> clock) { return ticks.getOrDefault(clock.value(), 0L); }
	public long getOverworldTicks() { return getTotalTicks(OVERWORLD); }
	public void tick() { ticks.put(OVERWORLD.value(), getOverworldTicks() + 1); }
}
