// Stand-in for Minecraft's Pose, not its code.
package net.minecraft.world.entity;

public enum Pose {
	SWIMMING
}
