// Stand-in for Minecraft's Options, not its code.
package net.minecraft.client;

public class Options {
	public int renderDistance = 12;

	/**
	 * There is no server cap here; the game takes the smaller of this and the server's distance.
	 */
	public int getEffectiveRenderDistance() { return renderDistance; }
}
