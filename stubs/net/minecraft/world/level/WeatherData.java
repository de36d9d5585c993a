// Stand-in for Minecraft's level weather state, not its code.
package net.minecraft.world.level;

public class WeatherData {
	private boolean raining;

	public boolean isRaining() { return raining; }
	public void setRaining(boolean raining) { this.raining = raining; }
}
