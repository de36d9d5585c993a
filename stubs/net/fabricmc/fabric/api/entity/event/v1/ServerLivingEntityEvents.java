// Stand-in for Fabric API's ServerLivingEntityEvents, not its code.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
	public static final Event<AllowDamage> ALLOW_DAMAGE = Event.create(AllowDamage.class);
	public static final Event<AfterDeath> AFTER_DEATH = Event.create(AfterDeath.class);

	private ServerLivingEntityEvents() { }

	public interface AllowDamage {
		boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
	}

	public interface AfterDeath {
		void afterDeath(LivingEntity entity, DamageSource source);
	}
}
