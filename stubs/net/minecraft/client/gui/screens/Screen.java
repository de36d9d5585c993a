// Stand-in for Minecraft's Screen, not its code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
	protected final Component title;
	private final List<Button> widgets = new ArrayList<>();
	public int width;
	public int height;

	protected Screen(Component title) { this.title = title; }
	public Component getTitle() { return title; }

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		clearWidgets();
		init();
	}

	protected void init() { }

	protected Button addRenderableWidget(Button button) {
		widgets.add(button);
		return button;
	}

	protected void clearWidgets() { widgets.clear(); }
	public List<Button> children() { return List.copyOf(widgets); }
	public boolean keyPressed(KeyEvent event) { return false; }

	/** A click presses the first widget, if any. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// A click presses the first widget wherever it lands, unlike Minecraft, which passes it to
		// the widget under the cursor.
		if (widgets.isEmpty()) { return false; }
		widgets.get(0).onPress().run();
		return true;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (Button widget : widgets) { graphics.texts.add(widget.message().getString()); }
	}
}
