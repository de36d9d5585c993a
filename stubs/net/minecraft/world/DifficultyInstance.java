// Stand-in for Minecraft's DifficultyInstance, not its code.
package net.minecraft.world;

public record DifficultyInstance(float effectiveDifficulty) {
}
