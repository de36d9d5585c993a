package name.mite.be.mooninfuser;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MoonInfuserMenu extends AbstractContainerMenu {
	public MoonInfuserMenu(int containerId, Inventory inventory) {
		super(MoonInfuserMenuTypes.MOON_INFUSER, containerId);
	}
}
