// Stand-in for Minecraft's AbstractContainerMenu, not its code.
package net.minecraft.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	private final MenuType<?> menuType;
	private final Map<Integer, ItemStack> remoteSlots = new HashMap<>();
	private int stateId;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() { return menuType; }
	public int incrementStateId() { return ++stateId; }
	public void removed(Player player) { }

	/** The copy of a slot the client is known to hold. */
	public void setRemoteSlot(int slot, ItemStack stack) { remoteSlots.put(slot, stack.copy()); }
}
