// Stand-in for Minecraft's MobEffectCategory, not its code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	BENEFICIAL, HARMFUL, NEUTRAL
}
