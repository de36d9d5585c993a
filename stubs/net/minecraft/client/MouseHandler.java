// Stand-in for Minecraft's MouseHandler, not its code.
package net.minecraft.client;

/** Mouse movement piles up until the next turn hands it to the player. */
public class MouseHandler {
	private final Minecraft minecraft;
	public double accumulatedDX;

	public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

	public void turnPlayer(double delta) {
		if (minecraft.player != null) {
			// The raw mouse delta becomes yaw degrees here, unlike the game, which scales it
			// first.
			minecraft.player.snapTo(minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ(),
					minecraft.player.getYRot() + (float) accumulatedDX, minecraft.player.getXRot());
		}
		accumulatedDX = 0;
	}
}
