// Stand-in for Minecraft's Monster, not its code.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends Mob {
	protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createMonsterAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0);
	}

	/** Dark: no block light there and, under open sky, night. */
	public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
		// The random source is unused; Minecraft rolls against sky light and allows dimension-set
		// block light.
		return level.getLevel().getMaxLocalRawBrightness(pos) == 0;
	}
}
