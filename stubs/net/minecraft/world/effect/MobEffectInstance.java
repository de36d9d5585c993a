// Stand-in for Minecraft's MobEffectInstance, not its code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** A duration of -1 lasts forever. */
public record MobEffectInstance(Holder<MobEffect> getEffect, int getDuration, int getAmplifier, boolean isAmbient,
		boolean isVisible, boolean showIcon) {
	public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0, false, true, true); }

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true, true);
	}
}
