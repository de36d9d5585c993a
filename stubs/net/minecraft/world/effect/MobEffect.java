// Stand-in for Minecraft's MobEffect, not its code.
package net.minecraft.world.effect;

/** An effect is only a registered kind here: holding it is what counts (LivingEntity.hasEffect). */
public class MobEffect {
	/**
	 * Category and color are dropped here; Minecraft's MobEffect keeps both.
	 */
	public MobEffect(MobEffectCategory category, int color) { }
}
