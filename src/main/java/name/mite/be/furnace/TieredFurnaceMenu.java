/*
 * Wraps the vanilla furnace menu so each furnace tier reports its own registered menu type instead
 * of the furnace's.
 */
package name.mite.be.furnace;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.MenuType;

/** The vanilla furnace menu under the type of its tier. */
public class TieredFurnaceMenu extends FurnaceMenu {
	/**
	 * Kept per instance because one class serves every tier.
	 */
	private final MenuType<TieredFurnaceMenu> type;

	public TieredFurnaceMenu(MenuType<TieredFurnaceMenu> type, int containerId, Inventory inventory) {
		super(containerId, inventory);
		this.type = type;
	}

	@Override
	public MenuType<?> getType() {
		return type;
	}
}
