package name.mite.be.client.woodcutter;

import name.mite.be.woodcutter.WoodcutterMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WoodcutterScreen extends AbstractContainerScreen<WoodcutterMenu> {
	public WoodcutterScreen(WoodcutterMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
