package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.event.WeatherEvents;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;

/** A HUD line in the top left corner: the day number and the active sky event. */
public final class PlayerHudOverlay {
	private PlayerHudOverlay() {
	}

	public static void initialize() {
		HudElementRegistry.addLast(MiteBe2.id("player_hud"), (graphics, deltaTracker) -> {
			Minecraft client = Minecraft.getInstance();
			if (client.level == null) {
				return;
			}
			int sky = WeatherEvents.activeSky();
			String line = "Day " + client.level.getOverworldClockTime() / 24000L + (sky == 0 ? "" : " | " + WeatherEvents.skyName(sky));
			graphics.drawString(client.font, line, 4, 4, 0xFFFFFFFF);
		});
	}
}
