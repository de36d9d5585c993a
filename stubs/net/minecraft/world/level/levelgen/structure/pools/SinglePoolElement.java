// Stand-in for Minecraft's SinglePoolElement, not its code.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.resources.Identifier;

/**
 * Keeps only a template id, no processors.
 */
public class SinglePoolElement extends StructurePoolElement {
	private final Identifier template;

	public SinglePoolElement(Identifier template) { this.template = template; }
	public Identifier getTemplateLocation() { return template; }
}
