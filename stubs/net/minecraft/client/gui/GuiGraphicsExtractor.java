// Stand-in for Minecraft's GuiGraphicsExtractor, not its code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	private final int width;
	private final int height;
	/** Each fill as x1, y1, x2, y2, colour. */
	public final List<int[]> fills = new ArrayList<>();
	public final List<String> texts = new ArrayList<>();
	public final List<Identifier> blits = new ArrayList<>();

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() { return width; }
	public int guiHeight() { return height; }
	public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }
	/**
	 * Only the text is kept; x, y and colour go unrecorded, where the game draws there.
	 */
	public void drawString(Font font, String text, int x, int y, int color) { texts.add(text); }
	public void blit(Identifier texture, int x, int y, int width, int height) { blits.add(texture); }
}
