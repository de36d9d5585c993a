// Stand-in for Minecraft's Skeleton, not its code.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
	public Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		// Health only; Minecraft's skeletons set movement speed instead.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0);
	}
}
