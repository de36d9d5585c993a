// Stand-in for Minecraft's TitleScreen, not its code.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	/** The menu button pressed last, by its label. */
	public String pressed;

	public TitleScreen() { super(Component.literal("Title")); }

	@Override
	protected void init() {
		for (String label : new String[] {"Singleplayer", "Multiplayer", "Options...", "Quit Game"}) {
			// Each button only records its label, while Minecraft's title-screen buttons open
			// screens or quit the game.
			addRenderableWidget(new Button(Component.literal(label), () -> pressed = label));
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return super.mouseClicked(event, doubleClick); }
}
