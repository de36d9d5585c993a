// Stand-in for Minecraft's LevelSummary, not its code.
package net.minecraft.world.level.storage;

public record LevelSummary(String getLevelId, long getLastPlayed, boolean isDisabled) {
}
