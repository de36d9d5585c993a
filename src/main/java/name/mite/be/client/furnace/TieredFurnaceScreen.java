package name.mite.be.client.furnace;

import name.mite.be.furnace.TieredFurnaceMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class TieredFurnaceScreen extends AbstractContainerScreen<TieredFurnaceMenu> {
	private final Identifier background;

	public TieredFurnaceScreen(TieredFurnaceMenu menu, Inventory inventory, Component title, Identifier background) {
		super(menu, inventory, title);
		this.background = background;
	}
}
