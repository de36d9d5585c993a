package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public final class HellDimension {
	public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION,
			MiteBe2.id("entry_point"));

	private HellDimension() {
	}

	public static boolean isHell(Level level) {
		// ResourceKey instances are interned, so identity matches any equal key. A null level is
		// never the dimension.
		return level != null && level.dimension() == LEVEL;
	}

	/**
	 * Sends the player to the same x/z in the dimension, on top of the
	 * surface, and blinds them. Returns false if the dimension is missing.
	 */
	public static boolean send(ServerPlayer player) {
		ServerLevel hell = player.level().getServer().getLevel(LEVEL);
		if (hell == null) {
			return false;
		}
		int x = player.getBlockX();
		int z = player.getBlockZ();
		// Load the chunk first so the heightmap below is valid.
		hell.getChunk(x >> 4, z >> 4);
		// MOTION_BLOCKING gives the first y above the top blocking block, so the player lands
		// standing on it.
		int y = hell.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
		player.stopRiding();
		// Fall distance is cleared on both sides of the teleport, so a fall in progress is not
		// carried into the dimension.
		player.resetFallDistance();
		player.teleport(new TeleportTransition(hell, new Vec3(x + 0.5, y, z + 0.5), Vec3.ZERO,
				player.getYRot(), player.getXRot(), TeleportTransition.DO_NOTHING));
		player.resetFallDistance();
		// Infinite blindness without particles.
		player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, -1, 0, false, false, true));
		// Read after the teleport, so the recorded position is the landing spot.
		HellFortress.recordEntry(player.level().getServer(), player.blockPosition());
		return true;
	}

}
