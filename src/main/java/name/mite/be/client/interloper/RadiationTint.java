package name.mite.be.client.interloper;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.Radiation;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.ARGB;

/**
 * Faint full-screen green tint while the local player is exposed to radiation or in
 * Nether radiation. Computed on the client from local state.
 */
public final class RadiationTint {
	/**
	 * Alpha out of 255, about 9% opacity.
	 */
	private static final int ALPHA = 22;

	private RadiationTint() {
	}

	public static void initialize() {
		HudElementRegistry.addLast(MiteBe2.id("radiation_tint"), RadiationTint::render);
	}

	private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		var player = Minecraft.getInstance().player;
		// Recomputed every frame from local player state with no packet or cached flag, so the
		// tint clears as soon as both checks fail.
		if (player == null || !(Radiation.exposed(player) || Radiation.inNetherRadiation(player))) {
			return;
		}
		graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), ARGB.color(ALPHA, 90, 255, 60));
	}
}
