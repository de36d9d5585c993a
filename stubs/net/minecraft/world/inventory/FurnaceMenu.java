// Stand-in for Minecraft's FurnaceMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class FurnaceMenu extends AbstractContainerMenu {
	public FurnaceMenu(int containerId, Inventory inventory) { super(null, containerId); }
}
