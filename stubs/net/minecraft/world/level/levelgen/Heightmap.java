// Stand-in for Minecraft's Heightmap, not its code.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	private Heightmap() { }

	public enum Types {
		WORLD_SURFACE, MOTION_BLOCKING
	}
}
