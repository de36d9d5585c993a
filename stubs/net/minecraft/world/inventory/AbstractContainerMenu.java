// Stand-in for Minecraft's AbstractContainerMenu, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	private final MenuType<?> menuType;
	private int stateId;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() { return menuType; }
	public int incrementStateId() { return ++stateId; }
	public void removed(Player player) { }

	/** The client sees the server's own menu here, so there is no copy of it to keep in step. */
	public void setRemoteSlot(int slot, ItemStack stack) { }
}
