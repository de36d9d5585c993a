package name.mite.be.dimension;

import java.util.ArrayList;
import java.util.Set;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps emptied players in the empty dimension. Players falling below the void reset height are put back at the
 * arrival point, fall damage is cancelled there, and players in the empty dimension are kept blind.
 */
public final class EmptyDimension {
	/**
	 * ResourceKey.create interns keys, so isEmpty can compare dimensions with == instead of
	 * equals.
	 */
	public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, MiteBe2.id("empty"));

	/**
	 * The 0.5 offsets put the player in the centre of block 0,0 rather than on its corner.
	 */
	private static final double ARRIVAL_X = 0.5;
	private static final double ARRIVAL_Y = -63.0;
	private static final double ARRIVAL_Z = 0.5;
	/**
	 * Nine blocks below ARRIVAL_Y, so a player who falls off the arrival point is caught before
	 * going far.
	 */
	private static final double VOID_RESET = -72.0;
	/**
	 * At 20 ticks per second this reapplies blindness twice a second.
	 */
	private static final int BLINDNESS_INTERVAL = 10;

	private EmptyDimension() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(EmptyDimension::tick);
		
		// emptied players respawn in the empty dimension
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			// Covers both deaths and other respawns, so an emptied player never comes back in
			// their spawn dimension.
			if (isEmptied(newPlayer)) {
				send(newPlayer);
			}
		});

		// no fall damage inside the empty dimension
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			if (isEmpty(entity.level()) && source.is(DamageTypeTags.IS_FALL)) {
				// The fall distance is cleared as well, so it does not carry over into the next
				// fall.
				entity.resetFallDistance();
				return false;
			}
			return true;
		});
	}

	public static boolean isEmpty(Level level) {
		return level != null && level.dimension() == LEVEL;
	}

	public static boolean isEmptied(ServerPlayer player) {
		// Players who never had the attachment count as not emptied.
		return player.getAttachedOrElse(HellCorruption.EMPTIED, false);
	}

	private static void tick(MinecraftServer server) {
		// reapply blindness every 10 ticks to players in the empty dimension
		boolean blind = server.getTickCount() % BLINDNESS_INTERVAL == 0;

		// Iterates over a copy, so the loop is unaffected if the live list changes while players
		// are teleported.
		for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
			// Dead players are left alone; AFTER_RESPAWN sends them once they respawn.
			if (!player.isAlive()) {
				continue;
			}

			if (isEmpty(player.level())) {
				if (player.getY() < VOID_RESET) {
					// Set.of() means no relative flags, so the arrival coordinates are absolute
					// and the rotation is kept.
					player.teleportTo(player.level(), ARRIVAL_X, ARRIVAL_Y, ARRIVAL_Z, Set.of(), player.getYRot(), player.getXRot(), false);
					player.setDeltaMovement(Vec3.ZERO);
					player.resetFallDistance();
				}
				if (blind && !player.isSpectator()) {
					// Duration -1 never runs out; reapplying every interval undoes removal by milk
					// or commands within half a second.
					player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, -1, 0, false, false, false));
				}
			} else if (isEmptied(player) && !HellDimension.isHell(player.level())) {
				// emptied players outside the empty dimension and hell are sent back
				send(player);
			}
		}
	}

	/** Teleports to the arrival point inside the empty dimension. */
	public static boolean send(ServerPlayer player) {
		ServerLevel empty = player.level().getServer().getLevel(LEVEL);
		// The return value is ignored in tick, so an unavailable level is simply retried on the
		// next tick.
		if (empty == null) {
			return false;
		}
		// Dismounts first, so the player is moved alone.
		player.stopRiding();
		// The fall distance is cleared on both sides of the teleport, both before the move and
		// after arriving.
		player.resetFallDistance();
		player.teleport(new TeleportTransition(
				empty, new Vec3(ARRIVAL_X, ARRIVAL_Y, ARRIVAL_Z), Vec3.ZERO,
				player.getYRot(), player.getXRot(), TeleportTransition.DO_NOTHING));
		player.resetFallDistance();
		return true;
	}
}
