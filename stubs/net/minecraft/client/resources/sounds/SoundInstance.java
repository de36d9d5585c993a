// Stand-in for Minecraft's SoundInstance, not its code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
	Identifier getIdentifier();

	SoundSource getSource();

	boolean isLooping();

	enum Attenuation {
		NONE, LINEAR
	}
}
