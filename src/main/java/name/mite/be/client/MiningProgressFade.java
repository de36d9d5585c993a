package name.mite.be.client;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.util.ARGB;

/**
 * A bar under the crosshair shows the mining progress (destroy stage 0 to 9); when mining stops it
 * fades out over {@link #FADE_TICKS} instead of vanishing.
 */
public final class MiningProgressFade {
	private static final int FADE_TICKS = 10;
	private static int stage;
	private static int fade;

	private MiningProgressFade() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			int now = client.gameMode == null ? -1 : client.gameMode.getDestroyStage();
			if (now >= 0) {
				stage = now;
				fade = FADE_TICKS;
			} else if (fade > 0) {
				fade--;
			}
		});
		HudElementRegistry.addLast(MiteBe2.id("mining_progress"), (graphics, deltaTracker) -> {
			if (fade == 0) {
				return;
			}
			int x = graphics.guiWidth() / 2 - 10;
			int y = graphics.guiHeight() / 2 + 8;
			graphics.fill(x, y, x + 2 * (stage + 1), y + 2, ARGB.color(255 * fade / FADE_TICKS, 255, 255, 255));
		});
	}
}
