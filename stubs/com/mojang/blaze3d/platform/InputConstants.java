// Stand-in for Blaze3D's InputConstants, not its code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final int KEY_B = 66;
	public static final int KEY_C = 67;
	public static final int KEY_F3 = 292;

	private InputConstants() { }
}
