package name.mite.be.client;

import name.mite.be.event.DeadSunSchedule;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Foliage is coloured when its chunk is built, so every chunk render is rebuilt when the Dead Sun starts or ends. */
public final class DeadSunFoliageRefresh {
	private static boolean deadSun;

	private DeadSunFoliageRefresh() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.level == null) {
				return;
			}
			boolean now = DeadSunSchedule.isDeadSun(client.level.getOverworldClockTime());
			if (now != deadSun) {
				deadSun = now;
				client.levelRenderer.allChanged();
			}
		});
	}
}
