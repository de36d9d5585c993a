// Stand-in for Minecraft's LevelRenderer, not its code.
package net.minecraft.client.renderer;

public class LevelRenderer {
	/** How often every chunk render was thrown away to be built again. */
	public int rebuilds;

	/**
	 * Only counts; Minecraft's throws away and rebuilds the chunk renders.
	 */
	public void allChanged() { rebuilds++; }
}
