package name.mite.be.anvil;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.MenuType;

/** The vanilla anvil menu under the tiered anvil's own type. */
public class TieredAnvilMenu extends AnvilMenu {
	public TieredAnvilMenu(int containerId, Inventory inventory) {
		super(containerId, inventory);
	}

	@Override
	public MenuType<?> getType() {
		return TieredAnvilMenuTypes.TIERED_ANVIL;
	}
}
