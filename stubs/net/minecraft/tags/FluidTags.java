// Stand-in for Minecraft's FluidTags, not its code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	public static final TagKey<Fluid> WATER = TagKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("fluid")),
			Identifier.withDefaultNamespace("water"));

	private FluidTags() { }
}
