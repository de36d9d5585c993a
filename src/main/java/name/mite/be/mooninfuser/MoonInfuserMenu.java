package name.mite.be.mooninfuser;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.MenuType;

/** An infuser: the vanilla brewing stand menu under the moon infuser's own type. */
public class MoonInfuserMenu extends BrewingStandMenu {
	public MoonInfuserMenu(int containerId, Inventory inventory) {
		super(containerId, inventory);
	}

	@Override
	public MenuType<?> getType() {
		return MoonInfuserMenuTypes.MOON_INFUSER;
	}
}
