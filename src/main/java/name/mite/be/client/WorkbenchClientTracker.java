package name.mite.be.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.world.inventory.CraftingMenu;

/** Tracks, once per client tick, whether the player has a workbench (crafting table) menu open. */
public final class WorkbenchClientTracker {
	private static boolean open;

	private WorkbenchClientTracker() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client ->
				open = client.player != null && client.player.containerMenu instanceof CraftingMenu);
	}

	public static boolean isOpen() {
		return open;
	}
}
