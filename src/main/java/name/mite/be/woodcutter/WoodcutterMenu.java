package name.mite.be.woodcutter;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.StonecutterMenu;

/** The vanilla stonecutter menu under the woodcutter's own type. */
public class WoodcutterMenu extends StonecutterMenu {
	public WoodcutterMenu(int containerId, Inventory inventory) {
		super(containerId, inventory);
	}

	@Override
	public MenuType<?> getType() {
		return WoodcutterMenuTypes.WOODCUTTER;
	}
}
