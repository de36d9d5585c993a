// Stand-in for Minecraft's Relative, not its code.
package net.minecraft.world.entity;

public enum Relative {
	X, Y, Z, Y_ROT, X_ROT
}
