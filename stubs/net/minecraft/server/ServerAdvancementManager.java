// Stand-in for Minecraft's ServerAdvancementManager, not its code.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
	private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

	/**
	 * Minecraft fills this from data packs instead.
	 */
	public void add(AdvancementHolder advancement) { advancements.put(advancement.id(), advancement); }
	public AdvancementHolder get(Identifier id) { return advancements.get(id); }
}
