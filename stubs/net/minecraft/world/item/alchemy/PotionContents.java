// Stand-in for Minecraft's PotionContents, not its code.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects,
		Optional<String> customName) {
	public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of(), Optional.empty()); }
	public boolean is(Holder<Potion> other) { return potion.isPresent() && potion.get().value() == other.value(); }
}
