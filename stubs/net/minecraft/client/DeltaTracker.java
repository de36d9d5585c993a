// Stand-in for Minecraft's DeltaTracker, not its code.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
	DeltaTracker ZERO = paused -> 0.0F;

	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
