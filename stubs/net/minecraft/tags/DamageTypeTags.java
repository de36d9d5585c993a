// Stand-in for Minecraft's DamageTypeTags, not its code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> IS_FALL = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_fall"));

	private DamageTypeTags() { }
}
