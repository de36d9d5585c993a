// Stand-in for Minecraft's Slime, not its code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Slime extends Monster {
	public Slime(EntityType<? extends Slime> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		// Fixed 16; Minecraft scales health with size squared.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 16.0);
	}
}
