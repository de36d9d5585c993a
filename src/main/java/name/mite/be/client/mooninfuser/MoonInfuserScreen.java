package name.mite.be.client.mooninfuser;

import name.mite.be.mooninfuser.MoonInfuserMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MoonInfuserScreen extends AbstractContainerScreen<MoonInfuserMenu> {
	public MoonInfuserScreen(MoonInfuserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
