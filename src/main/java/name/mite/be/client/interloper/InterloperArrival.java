package name.mite.be.client.interloper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.CrashReport;
import net.minecraft.world.phys.Vec3;

/**
 * Client side of the Interloper's arrival: the splash line, the crash raised on
 * {@link Interloper.CrashPayload}, the "s.interlope" marker file, and the camera pull
 * driven by {@link Interloper.PullPayload}.
 */
public final class InterloperArrival {
	/**
	 * The port-like suffix matches the text written to the marker file.
	 */
	public static final String SPLASH = "get s.interlope.pull:27015";

	/**
	 * In client ticks, so 40 ticks is two seconds at 20 ticks per second.
	 */
	private static final int PULL_TICKS = 40;
	private static final String TITLE = "Something stood on the highest place and waited";
	private static final String MESSAGE = "It waited two minutes where the land was highest, "
			+ "so that you would see it. You did. Under the umbrella there was no rain; under "
			+ "the rain there was no world. It walked the straight line you could not, and now "
			+ "it is standing where you were.";

	private static int pullTicks;
	private static int pullMode;
	private static Vec3 pullTarget = Vec3.ZERO;

	private InterloperArrival() {
	}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(Interloper.CrashPayload.TYPE, (packet, context) -> {
			// Written before the crash is scheduled, so touched() reports true afterwards and in
			// later sessions.
			markTouched();
			// Deferred so the crash is raised from the client tick loop, not inside the packet handler.
			context.client().delayCrash(CrashReport.forThrowable(new ItWasNeverRaining(MESSAGE), TITLE));
		});
		ClientPlayNetworking.registerGlobalReceiver(Interloper.PullPayload.TYPE, (packet, context) -> {
			// A new pull packet replaces mode and target and restarts the countdown.
			pullMode = packet.mode();
			pullTarget = new Vec3(packet.x(), packet.y(), packet.z());
			pullTicks = PULL_TICKS;
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Losing the player cancels the pull at once. Otherwise the count drops by one per
			// tick, so pulled() holds for 40 ticks after a packet.
			if (pullTicks > 0 && (client.player == null || --pullTicks < 0)) {
				pullTicks = 0;
			}
		});
	}

	/** True while a camera pull is active. */
	public static boolean pulled() {
		return pullTicks > 0;
	}

	/** True while a pull in mode 1 (focus on a target) is active. */
	public static boolean focusing() {
		return pulled() && pullMode == Interloper.PULL_FOCUS;
	}

	/** World-space point to aim at during the focus pull (only meaningful while {@link #focusing()}). */
	public static Vec3 focusTarget() {
		return pullTarget;
	}

	/** True once the crash marker file has been written. */
	public static boolean touched() {
		// Checked on every call rather than cached, so a marker left from an earlier session
		// counts too.
		return Files.exists(marker());
	}

	private static Path marker() {
		return FabricLoader.getInstance().getConfigDir().resolve("mite-be-2").resolve("s.interlope");
	}

	private static void markTouched() {
		try {
			Path marker = marker();
			Files.createDirectories(marker.getParent());
			Files.writeString(marker, "27015");
		} catch (IOException ignored) {
			// Best-effort; the crash proceeds without the marker.
		}
	}
}
