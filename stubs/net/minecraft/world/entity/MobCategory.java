// Stand-in for Minecraft's MobCategory, not its code.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER, CREATURE, MISC
}
