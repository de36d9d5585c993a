/*
 * Client screen for the woodcutter: the vanilla stonecutter screen, built on the woodcutter menu
 * so its list and layout come from vanilla.
 */
package name.mite.be.client.woodcutter;

import name.mite.be.woodcutter.WoodcutterMenu;

import net.minecraft.client.gui.screens.inventory.StonecutterScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WoodcutterScreen extends StonecutterScreen {
	public WoodcutterScreen(WoodcutterMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
