/*
 * Draws one fixed-size background texture, chosen per instance, centred on the screen behind the
 * furnace slots. Drawing of slots and items comes from the base container screen.
 */
package name.mite.be.client.furnace;

import name.mite.be.furnace.TieredFurnaceMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class TieredFurnaceScreen extends AbstractContainerScreen<TieredFurnaceMenu> {
	// Size of the furnace background image.
	private static final int WIDTH = 176;
	private static final int HEIGHT = 166;

	private final Identifier background;

	public TieredFurnaceScreen(TieredFurnaceMenu menu, Inventory inventory, Component title, Identifier background) {
		super(menu, inventory, title);
		this.background = background;
	}

	@Override
	protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
		// Centres the 176 by 166 image. On a 427 by 240 screen, it is drawn from (125, 37), since
		// integer division drops the half pixel.
		graphics.blit(background, (width - WIDTH) / 2, (height - HEIGHT) / 2, WIDTH, HEIGHT);
	}
}
