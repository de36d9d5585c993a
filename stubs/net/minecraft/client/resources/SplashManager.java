// Stand-in for Minecraft's SplashManager, not its code.
package net.minecraft.client.resources;

import java.util.List;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class SplashManager {
	private final List<String> splashes;
	private final RandomSource random = RandomSource.create();

	public SplashManager(List<String> splashes) { this.splashes = splashes; }

	/**
	 * No holiday splashes, unlike Minecraft's; just a random list entry.
	 */
	public SplashRenderer getSplash() {
		return splashes.isEmpty() ? null : new SplashRenderer(Component.literal(splashes.get(random.nextInt(splashes.size()))));
	}
}
