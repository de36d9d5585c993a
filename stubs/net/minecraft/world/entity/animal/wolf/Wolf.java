// Stand-in for Minecraft's Wolf, not its code.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Wolf extends Mob {
	public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		// Health only; Minecraft also sets speed and attack damage.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 8.0);
	}
}
