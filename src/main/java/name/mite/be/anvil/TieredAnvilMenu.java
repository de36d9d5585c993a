package name.mite.be.anvil;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class TieredAnvilMenu extends AbstractContainerMenu {
	public TieredAnvilMenu(int containerId, Inventory inventory) {
		super(TieredAnvilMenuTypes.TIERED_ANVIL, containerId);
	}
}
