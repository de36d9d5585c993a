/*
 * Plays the ambiance segment the server picks: the receiver checks the index and passes playback
 * to the client thread, where the one shared current instance is stopped and replaced, so at most
 * one segment sounds at once.
 */
package name.mite.be.client.ambiance;

import name.mite.be.MiteBe2;
import name.mite.be.ambiance.Ambiance;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Receives ambiance segment onsets from the server and plays the matching loop,
 * stopping the previously playing segment first.
 */
public final class AmbianceClient {
	/**
	 * Indexed by segment in step with SEGMENTS: noon (0) plays at 0.5, evening and night at 0.35.
	 */
	private static final float[] VOLUMES = {0.5f, 0.35f, 0.35f};
	private static final Identifier[] SEGMENTS = {
		MiteBe2.id("ambiance_noon"),
		MiteBe2.id("ambiance_evening"),
		MiteBe2.id("ambiance_night"),
	};

	private static SimpleSoundInstance current;

	private AmbianceClient() {
	}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(Ambiance.AmbiancePayload.TYPE, (packet, context) -> {
			int segment = packet.segment();
			// Indexes outside the arrays, such as -1 or 3, are dropped here.
			if (segment < 0 || segment >= SEGMENTS.length) {
				return;
			}
			context.client().execute(() -> play(context.client(), segment));
		});
	}

	private static void play(Minecraft client, int segment) {
		if (current != null) {
			client.getSoundManager().stop(current);
		}
		// No attenuation and relative placement at 0,0,0 keep the sound at full volume wherever
		// the player stands.
		current = new SimpleSoundInstance(SEGMENTS[segment], SoundSource.AMBIENT,
				VOLUMES[segment], 1.0f, RandomSource.create(), false, 0,
				SoundInstance.Attenuation.NONE, 0, 0, 0, true);
		client.getSoundManager().play(current);
	}
}
