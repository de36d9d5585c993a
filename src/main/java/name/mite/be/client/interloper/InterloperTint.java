/*
 * Packet receivers set the state, the end-of-tick handler ages or clears it, and render reads it.
 * Anomaly nearness, the ramp and the corruption level feed one red fill that uses the largest of
 * their alphas. The white flash is drawn over it as a second fill, and both the ramp and the flash
 * are eased by the partial tick.
 */
package name.mite.be.client.interloper;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellDimension;
import name.mite.be.dimension.ThermonuclearBomb;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;

/**
 * Full-screen HUD overlays: the red tint ramp announced via {@link Interloper.TintPayload},
 * a red tint near anomaly blocks in Hell, the Hell corruption tint, and the white
 * thermonuclear flash.
 */
public final class InterloperTint {
	private static final int MAX_ALPHA = 250;

	/**
	 * Alpha at distance 0, falling linearly to 0 at ANOMALY_RANGE; a block 5 away gives round(45 ×
	 * 0.5) = 23.
	 */
	private static final int ANOMALY_ALPHA = 45;
	private static final int ANOMALY_RANGE = 10;
	/**
	 * Each scan reads a 21×21×21 = 9261 block cube, so it runs only every 10 player ticks.
	 */
	private static final int ANOMALY_SCAN_INTERVAL = 10;

	// Negative when no anomaly block is in range; rescanned every few ticks, not per frame.
	private static double anomalyDistance = -1;

	private static int corruptionAlpha;
	private static int flashTicks;
	private static int flashLeft;

	// The ramp: elapsed < 0 means idle.
	private static int rampTicks;
	private static int totalTicks;
	private static int elapsed = -1;

	private InterloperTint() {
	}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(Interloper.TintPayload.TYPE, (packet, context) -> {
			// The ramp length is clamped to 1 so render never divides by zero, while totalTicks
			// uses the raw value; ramp 20 and hold 40 give 60.
			rampTicks = Math.max(1, packet.rampTicks());
			totalTicks = packet.rampTicks() + packet.holdTicks();
			elapsed = 0;
		});
		ClientPlayNetworking.registerGlobalReceiver(HellCorruption.TintLevelPayload.TYPE, (packet, context) ->
				corruptionAlpha = packet.alpha());
		ClientPlayNetworking.registerGlobalReceiver(ThermonuclearBomb.FlashPayload.TYPE, (packet, context) -> {
			flashTicks = Math.max(1, packet.ticks());
			flashLeft = flashTicks;
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Inside Hell the last received corruption alpha stays; it is only cleared when there
			// is no level or it is not Hell.
			if (corruptionAlpha > 0 && (client.level == null || !HellDimension.isHell(client.level))) {
				corruptionAlpha = 0;
			}
			if (flashLeft > 0) {
				flashLeft--;
			}
			if (client.player != null && client.player.tickCount % ANOMALY_SCAN_INTERVAL == 0) {
				anomalyDistance = scanAnomaly(client);
			}
			if (elapsed < 0) {
				return;
			}
			// Without a player the ramp is cancelled; otherwise it shows for elapsed 0 through
			// totalTicks, then goes idle.
			if (client.player == null || ++elapsed > totalTicks) {
				elapsed = -1;
			}
		});
		HudElementRegistry.addLast(MiteBe2.id("interloper_tint"), InterloperTint::render);
	}

	private static double scanAnomaly(Minecraft client) {
		if (client.level == null || !HellDimension.isHell(client.level)) {
			return -1;
		}
		BlockPos center = client.player.blockPosition();
		double nearest = -1;
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-ANOMALY_RANGE, -ANOMALY_RANGE, -ANOMALY_RANGE),
				center.offset(ANOMALY_RANGE, ANOMALY_RANGE, ANOMALY_RANGE))) {
			if (client.level.getBlockState(pos).is(EntryPointBlocks.ANOMALY)) {
				double distance = Math.sqrt(client.player.distanceToSqr(Vec3.atCenterOf(pos)));
				// Cube corners lie up to about 17 away, so this test keeps only blocks within the
				// spherical range.
				if (distance <= ANOMALY_RANGE && (nearest < 0 || distance < nearest)) {
					nearest = distance;
				}
			}
		}
		return nearest;
	}

	private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		int alpha = 0;
		if (anomalyDistance >= 0) {
			alpha = (int) Math.round(ANOMALY_ALPHA * (1 - anomalyDistance / ANOMALY_RANGE));
		}
		if (elapsed >= 0) {
			// Progress is squared so the red eases in: halfway gives round(250 × 0.25) = 63, and
			// during the hold it stays capped at 1.
			float progress = Math.min(1, (elapsed + deltaTracker.getGameTimeDeltaPartialTick(false)) / rampTicks);
			alpha = Math.max(alpha, Math.round(MAX_ALPHA * progress * progress));
		}
		alpha = Math.max(alpha, corruptionAlpha);
		if (alpha > 0) {
			graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), ARGB.color(alpha, 255, 0, 0));
		}
		if (flashLeft > 0) {
			// Squaring the fade makes the white drop quickly; with half the ticks left it is
			// round(255 × 0.25) = 64.
			float fade = Math.max(0, (flashLeft - deltaTracker.getGameTimeDeltaPartialTick(false)) / flashTicks);
			int white = Math.round(255 * fade * fade);
			if (white > 0) {
				graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), ARGB.color(white, 255, 255, 255));
			}
		}
	}
}
