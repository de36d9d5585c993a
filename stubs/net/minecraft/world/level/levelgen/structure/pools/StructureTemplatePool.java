// Stand-in for Minecraft's StructureTemplatePool, not its code.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
	private final List<StructurePoolElement> templates;

	public StructureTemplatePool(List<StructurePoolElement> templates) { this.templates = templates; }

	/**
	 * No weights: each element appears once, where Minecraft repeats it by weight.
	 */
	public List<StructurePoolElement> getShuffledTemplates(RandomSource random) {
		List<StructurePoolElement> shuffled = new ArrayList<>(templates);
		for (int i = shuffled.size() - 1; i > 0; i--) {
			shuffled.set(i, shuffled.set(random.nextInt(i + 1), shuffled.get(i)));
		}
		return shuffled;
	}

	public StructurePoolElement getRandomTemplate(RandomSource random) { return templates.get(random.nextInt(templates.size())); }
}
