/*
 * Creates three debug-category key mappings with no default key at class load. Each client tick,
 * it toggles the overlay chart tied to each array index once for every queued press. The KEYS
 * array is shared with the F3 migration code, which reads it to unbind keys.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.DebugScreenOverlay;

/** Keys, unbound until the player picks them, toggling the debug overlay's profiler, FPS and network charts. */
public final class DebugChartKeybinds {
	// GLFW's "no key".
	static final int UNBOUND = -1;
	/**
	 * Index order matters: 0 is the profiler chart, 1 the FPS charts and 2 the network charts,
	 * matching the checks in initialize. Ids come out as, for example,
	 * key.mite-be-2.profiler_chart.
	 */
	static final KeyMapping[] KEYS = {key("profiler_chart"), key("fps_charts"), key("network_charts")};

	private DebugChartKeybinds() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			DebugScreenOverlay overlay = client.getDebugOverlay();
			while (KEYS[0].consumeClick()) {
				overlay.toggleProfilerChart();
			}
			while (KEYS[1].consumeClick()) {
				overlay.toggleFpsCharts();
			}
			while (KEYS[2].consumeClick()) {
				overlay.toggleNetworkCharts();
			}
		});
	}

	private static KeyMapping key(String name) {
		// Registered with UNBOUND, so the key does nothing until the player binds one in the
		// controls screen.
		return KeyMappingHelper.registerKeyMapping(new KeyMapping("key." + MiteBe2.MOD_ID + "." + name, UNBOUND, KeyMapping.Category.DEBUG));
	}
}
