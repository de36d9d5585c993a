// Stand-in for Minecraft's GameRenderer, not its code.
package net.minecraft.client.renderer;

public class GameRenderer {
	/** Frames in which the held item was drawn. */
	public int handFrames;

	/**
	 * Only counts the frame; Minecraft's draws the held item.
	 */
	public void renderItemInHand(float partialTick) { handFrames++; }
}
