// Stand-in for Minecraft's StonecutterMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class StonecutterMenu extends AbstractContainerMenu {
	public StonecutterMenu(int containerId, Inventory inventory) { super(null, containerId); }
}
