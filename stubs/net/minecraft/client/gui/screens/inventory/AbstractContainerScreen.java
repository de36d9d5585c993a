// Stand-in for Minecraft's AbstractContainerScreen, not its code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.menu = menu;
	}

	/** The background first, then the widgets. */
	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractBackground(graphics, partialTick, mouseX, mouseY);
		// No slots, items, labels or tooltips are drawn here, unlike Minecraft's container
		// screens.
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY);
}
