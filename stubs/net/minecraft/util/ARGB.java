// Stand-in for Minecraft's ARGB, not its code.
package net.minecraft.util;

public final class ARGB {
	private ARGB() { }

	public static int color(int alpha, int red, int green, int blue) {
		return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
	}

	public static int alpha(int color) { return color >>> 24; }
}
