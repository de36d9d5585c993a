// Stand-in for Minecraft's SoundManager, not its code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();
	public final List<SoundInstance> played = new ArrayList<>();

	/**
	 * Plays no audio, and a sound stays active until stop, unlike Minecraft's.
	 */
	public void play(SoundInstance sound) {
		playing.add(sound);
		played.add(sound);
		standin.Trace.print("[client] sound play " + sound.getIdentifier());
	}

	public void stop(SoundInstance sound) {
		if (playing.remove(sound)) { standin.Trace.print("[client] sound stop " + sound.getIdentifier()); }
	}

	public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
	public List<SoundInstance> playing() { return List.copyOf(playing); }
}
