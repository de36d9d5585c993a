// Stand-in for Minecraft's WorldData, not its code.
package net.minecraft.world.level.storage;

public record WorldData(String getLevelName, long seed) {
}
