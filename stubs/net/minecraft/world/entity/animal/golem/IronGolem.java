// Stand-in for Minecraft's IronGolem, not its code.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
	public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		// Health only; Minecraft also sets speed and attack damage.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 100.0);
	}
}
