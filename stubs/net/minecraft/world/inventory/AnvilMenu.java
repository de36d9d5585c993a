// Stand-in for Minecraft's AnvilMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class AnvilMenu extends AbstractContainerMenu {
	public AnvilMenu(int containerId, Inventory inventory) { super(null, containerId); }
}
