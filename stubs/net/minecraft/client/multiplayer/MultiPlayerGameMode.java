// Stand-in for Minecraft's MultiPlayerGameMode, not its code.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
	/** Progress on the block being mined, 0 when not mining. */
	public float destroyProgress;

	public int getDestroyStage() { return destroyProgress > 0 ? (int) (destroyProgress * 10.0F) : -1; }
}
