/*
 * Each client tick, checks whether the player's level is Hell or the Empty Dimension. It starts
 * one looping music sound on entry and stops it on exit. The playing field is the only state, so
 * the sound starts once rather than every tick.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Loops the unknown dimension music while the player is in Hell or the Empty Dimension. */
public final class UnknownDimensionMusic {
	/**
	 * Null when no loop is running. Holding the instance lets stop target the exact sound that was
	 * started.
	 */
	private static SoundInstance playing;

	private UnknownDimensionMusic() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			boolean inside = HellDimension.isHell(client.level) || EmptyDimension.isEmpty(client.level);
			if (inside && playing == null) {
				// Looping with zero delay, no attenuation and a relative position, so the music
				// plays at full volume wherever the player stands.
				playing = new SimpleSoundInstance(MiteBe2.id("unknown_dimension"), SoundSource.MUSIC, 1.0f, 1.0f,
						RandomSource.create(), true, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true);
				client.getSoundManager().play(playing);
			} else if (!inside && playing != null) {
				client.getSoundManager().stop(playing);
				// Cleared so the next entry builds a fresh instance instead of reusing a stopped
				// one.
				playing = null;
			}
		});
	}
}
