// Stand-in for Minecraft's SpawnGroupData, not its code.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
