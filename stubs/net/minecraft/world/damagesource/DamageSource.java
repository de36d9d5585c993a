// Stand-in for Minecraft's DamageSource, not its code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public record DamageSource(Holder<DamageType> typeHolder) {
	public boolean is(TagKey<DamageType> tag) { return typeHolder.is(tag); }
	public boolean is(ResourceKey<DamageType> key) { return typeHolder.unwrapKey().map(key::equals).orElse(false); }
}
