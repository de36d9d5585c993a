// Stand-in for Minecraft's SimpleSoundInstance, not its code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
	private final Identifier location;
	private final SoundSource source;
	private final boolean looping;

	/**
	 * Drops volume, pitch, delay, attenuation and position, which Minecraft's instance keeps.
	 */
	public SimpleSoundInstance(Identifier location, SoundSource source, float volume, float pitch, RandomSource random,
			boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
		this.location = location;
		this.source = source;
		this.looping = looping;
	}

	@Override
	public Identifier getIdentifier() { return location; }

	@Override
	public SoundSource getSource() { return source; }

	@Override
	public boolean isLooping() { return looping; }
}
