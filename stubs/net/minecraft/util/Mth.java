// Stand-in for Minecraft's Mth, not its code.
package net.minecraft.util;

public final class Mth {
	private Mth() { }
	public static int floor(double value) { return (int) Math.floor(value); }

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) { wrapped -= 360.0F; }
		if (wrapped < -180.0F) { wrapped += 360.0F; }
		return wrapped;
	}

	public static int nextInt(RandomSource random, int min, int max) {
		return min >= max ? min : random.nextInt(max - min + 1) + min;
	}
}
