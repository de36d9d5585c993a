// Stand-in for Minecraft's Creeper, not its code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		// Health only; Minecraft instead sets speed.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0);
	}
}
