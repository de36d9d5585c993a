// Stand-in for Fabric API's HudElementRegistry, not its code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

	private HudElementRegistry() { }
	public static void addLast(Identifier id, HudElement element) { ELEMENTS.put(id, element); }

	/** Draws every element in order, as the game's HUD pass does. */
	public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, deltaTracker));
	}
}
