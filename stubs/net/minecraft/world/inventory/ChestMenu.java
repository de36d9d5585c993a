// Stand-in for Minecraft's ChestMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
	private final SimpleContainer container;

	/**
	 * No slots are built; rows and inventory are ignored.
	 */
	public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, SimpleContainer container, int rows) {
		super(type, containerId);
		this.container = container;
	}

	public SimpleContainer getContainer() { return container; }
}
