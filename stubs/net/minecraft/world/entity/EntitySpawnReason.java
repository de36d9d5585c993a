// Stand-in for Minecraft's EntitySpawnReason, not its code.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	NATURAL, EVENT, COMMAND
}
