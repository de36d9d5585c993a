package name.mite.be.backpack;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class AncientMetalBackpackMenu extends AbstractContainerMenu {
	public AncientMetalBackpackMenu(int containerId, Inventory inventory) {
		super(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, containerId);
	}
}
