// Stand-in for Minecraft's WorldOpenFlows, not its code.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelStorageSource;

public class WorldOpenFlows {
	/** The level last opened, by its folder name. */
	public static String opened;

	public WorldOpenFlows(Minecraft minecraft, LevelStorageSource source) { }

	public void openWorld(String levelId, Runnable onCancel) {
		// This only records the id; no level loads and onCancel never runs.
		opened = levelId;
		standin.Trace.print("[client] opening level " + levelId);
	}
}
