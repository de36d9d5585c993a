/*
 * Client screen for the moon infuser: the vanilla brewing stand screen, built on the moon infuser
 * menu so its layout and drawing come from vanilla.
 */
package name.mite.be.client.mooninfuser;

import name.mite.be.mooninfuser.MoonInfuserMenu;

import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MoonInfuserScreen extends BrewingStandScreen {
	public MoonInfuserScreen(MoonInfuserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
