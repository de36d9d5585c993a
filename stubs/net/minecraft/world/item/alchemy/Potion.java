// Stand-in for Minecraft's Potion, not its code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

/** Nothing here brews: a potion is only registered. */
public class Potion {
	public Potion(String name, MobEffectInstance... effects) { }
}
