// Stand-in for Minecraft's BrewingStandScreen, not its code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BrewingStandMenu;

public class BrewingStandScreen extends AbstractContainerScreen<BrewingStandMenu> {
	private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/brewing_stand.png");

	public BrewingStandScreen(BrewingStandMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

	@Override
	protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
		// Background only, while Minecraft's also draws the fuel bar, brewing progress and
		// bubbles.
		graphics.blit(BACKGROUND, (width - 176) / 2, (height - 166) / 2, 176, 166);
	}
}
