package name.mite.be.woodcutter;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class WoodcutterMenu extends AbstractContainerMenu {
	public WoodcutterMenu(int containerId, Inventory inventory) {
		super(WoodcutterMenuTypes.WOODCUTTER, containerId);
	}
}
