/*
 * Client screen for the tiered anvil: the vanilla anvil screen unchanged, typed to take the tiered
 * menu so it can be bound to that menu type.
 */
package name.mite.be.client.anvil;

import name.mite.be.anvil.TieredAnvilMenu;

import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class TieredAnvilScreen extends AnvilScreen {
	public TieredAnvilScreen(TieredAnvilMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
