// Stand-in for Minecraft's ResolvableProfile, not its code.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile partialProfile) {
	public static ResolvableProfile createResolved(GameProfile profile) { return new ResolvableProfile(profile); }
}
