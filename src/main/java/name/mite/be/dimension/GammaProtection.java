/*
 * Registers a beneficial mob effect with a green tint and two potions that give it when the class
 * loads. NORMAL_TICKS is 3600 ticks and LONG_TICKS 9600, which is 3 and 8 minutes at 20 ticks a
 * second. Both potions use the name "gamma_protection", so they share the same translation base.
 * initialize has an empty body and only forces this loading.
 */
package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;

public final class GammaProtection {
	private static final int COLOR = 0x6CE04A;
	private static final int NORMAL_TICKS = 60 * 60;
	private static final int LONG_TICKS = 160 * 60;

	public static final Holder<MobEffect> EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
			MiteBe2.id("gamma_protection"), new GammaProtectionEffect());

	public static final Holder<Potion> POTION = Registry.registerForHolder(BuiltInRegistries.POTION,
			MiteBe2.id("gamma_protection"),
			new Potion("gamma_protection", new MobEffectInstance(EFFECT, NORMAL_TICKS)));

	public static final Holder<Potion> LONG_POTION = Registry.registerForHolder(BuiltInRegistries.POTION,
			MiteBe2.id("long_gamma_protection"),
			new Potion("gamma_protection", new MobEffectInstance(EFFECT, LONG_TICKS)));

	private GammaProtection() {
	}

	public static void initialize() {
	}

	private static final class GammaProtectionEffect extends MobEffect {
		private GammaProtectionEffect() {
			super(MobEffectCategory.BENEFICIAL, COLOR);
		}
	}
}
