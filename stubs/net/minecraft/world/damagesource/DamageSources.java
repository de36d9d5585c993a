// Stand-in for Minecraft's DamageSources, not its code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
	private final Registry<DamageType> types;

	public DamageSources(RegistryAccess access) { this.types = access.registryOrCreate(Registries.DAMAGE_TYPE); }

	public DamageSource source(String name) {
		return new DamageSource(types.getOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name))));
	}

	public DamageSource genericKill() { return source("generic_kill"); }
	/**
	 * Both entities are ignored here, unlike Minecraft, which records them in the damage source.
	 */
	public DamageSource explosion(Entity cause, Entity attacker) { return source("explosion"); }
	public DamageSource fall() { return source("fall"); }
}
