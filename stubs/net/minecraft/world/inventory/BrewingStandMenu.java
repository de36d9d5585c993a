// Stand-in for Minecraft's BrewingStandMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class BrewingStandMenu extends AbstractContainerMenu {
	public BrewingStandMenu(int containerId, Inventory inventory) { super(null, containerId); }
}
