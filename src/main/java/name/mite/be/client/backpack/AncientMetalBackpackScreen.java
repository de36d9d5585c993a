/*
 * Client screen for the backpack: the vanilla chest-style container screen, built from the
 * backpack menu so it can be registered for the backpack menu type.
 */
package name.mite.be.client.backpack;

import name.mite.be.backpack.AncientMetalBackpackMenu;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class AncientMetalBackpackScreen extends ContainerScreen {
	public AncientMetalBackpackScreen(AncientMetalBackpackMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
