// Stand-in for Minecraft's SoundEvents, not its code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent TNT_PRIMED = event("entity.tnt.primed");
	/**
	 * Direct holder, not a registered reference.
	 */
	public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(event("entity.generic.explode"));
	public static final SoundEvent LIGHTNING_BOLT_THUNDER = event("entity.lightning_bolt.thunder");
	public static final SoundEvent WARDEN_SONIC_BOOM = event("entity.warden.sonic_boom");

	private SoundEvents() { }

	/**
	 * Creates without registering, unlike Minecraft.
	 */
	private static SoundEvent event(String name) {
		return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
	}
}
