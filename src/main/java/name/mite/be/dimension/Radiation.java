/*
 * Registers a handler that runs at the end of every server tick and damages players with
 * radiation. The handler only does work on ticks divisible by 10 or by 200. On those ticks it
 * walks all online players and applies up to two separate 4-point hits: one when carrying uranium
 * while under-protected, and one when in the deep Nether. Each hit uses a damage source built from
 * the registered radiation damage type.
 */
package name.mite.be.dimension;

import name.mite.be.MiteBe2;
import name.mite.be.event.PoisonRainProtection;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Radiation damage: from carrying uranium without at least four protective
 * pieces, and from the depths of the Nether without Gamma Protection.
 */
public final class Radiation {
	/** Ticks between damage for carrying uranium. */
	private static final int CARRY_INTERVAL = 200;
	private static final float CARRY_DAMAGE = 4.0F;

	/** Ticks between damage in the deep Nether. */
	private static final int NETHER_INTERVAL = 10;
	private static final float NETHER_DAMAGE = 4.0F;
	/** Below this Y the Nether is radioactive. */
	private static final double NETHER_DEPTH = 10.0;

	public static final ResourceKey<DamageType> RADIATION = ResourceKey.create(Registries.DAMAGE_TYPE,
			MiteBe2.id("radiation"));

	private Radiation() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(Radiation::tick);
	}

	/**
	 * Builds a new source on each call by looking up the damage type in the level's registry;
	 * getOrThrow throws if no type is registered under this key.
	 */
	public static DamageSource source(Level level) {
		return new DamageSource(level.registryAccess()
				.lookupOrThrow(Registries.DAMAGE_TYPE)
				.getOrThrow(RADIATION));
	}

	public static boolean isUranium(ItemStack stack) {
		return stack.is(EntryPointBlocks.URANIUM_CRYSTAL.asItem())
				|| stack.is(EntryPointBlocks.URANIUM_SHARD)
				|| stack.is(EntryPointBlocks.ENRICHED_URANIUM)
				|| stack.is(EntryPointBlocks.URANIUM_ROD);
	}

	/** Checks every slot of the player's inventory. */
	public static boolean carriesUranium(Player player) {
		Inventory inventory = player.getInventory();
		// Returns at the first uranium stack found, so the scan is cut short; an inventory with no
		// uranium falls through to false.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (isUranium(inventory.getItem(slot))) {
				return true;
			}
		}
		return false;
	}

	/** Carrying uranium with fewer than four protective pieces worn. */
	public static boolean exposed(Player player) {
		// The cheap mode and armor checks come first, so the full inventory scan only runs for
		// players wearing fewer than four pieces.
		return !player.isCreative() && !player.isSpectator()
				&& PoisonRainProtection.protectedPieces(player) < 4 && carriesUranium(player);
	}

	public static boolean inNetherRadiation(Player player) {
		return !player.isCreative() && !player.isSpectator()
				&& player.level().dimension() == Level.NETHER
				&& player.getY() < NETHER_DEPTH
				/* Gamma Protection shields from it. */
				&& !player.hasEffect(GammaProtection.EFFECT);
	}

	private static void tick(MinecraftServer server) {
		int tick = server.getTickCount();
		// Both flags can be set on the same tick: tick 400 is divisible by 200 and by 10, so an
		// exposed player below Y 10 in the Nether takes 4 + 4 damage then.
		boolean carry = tick % CARRY_INTERVAL == 0;
		boolean nether = tick % NETHER_INTERVAL == 0;
		// On nine of every ten ticks neither flag is set, and the player loop is skipped entirely.
		if (!carry && !nether) {
			return;
		}
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			// Dead players are skipped so they take no further hits.
			if (!player.isAlive() || player.isCreative() || player.isSpectator()) {
				continue;
			}
			if (carry && exposed(player)) {
				player.hurtServer(player.level(), source(player.level()), CARRY_DAMAGE);
			}
			if (nether && inNetherRadiation(player)) {
				player.hurtServer(player.level(), source(player.level()), NETHER_DAMAGE);
			}
		}
	}
}
