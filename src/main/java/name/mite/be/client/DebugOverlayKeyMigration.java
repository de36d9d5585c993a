package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;

/**
 * Moves the chart keys off F3, the debug overlay's own key: older versions let them share it, but the
 * overlay now takes every F3 press, so a chart key found on F3 is unbound for the player to pick again.
 */
public final class DebugOverlayKeyMigration {
	private DebugOverlayKeyMigration() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			for (KeyMapping key : DebugChartKeybinds.KEYS) {
				if (key.getKey() == InputConstants.KEY_F3) {
					key.setKey(DebugChartKeybinds.UNBOUND);
				}
			}
		});
	}
}
