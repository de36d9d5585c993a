package name.mite.be.furnace;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class TieredFurnaceMenu extends AbstractContainerMenu {
	public TieredFurnaceMenu(MenuType<TieredFurnaceMenu> type, int containerId, Inventory inventory) {
		super(type, containerId);
	}
}
