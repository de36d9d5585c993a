// Stand-in for Minecraft's RenderTypes, not its code.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private RenderTypes() { }
	public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture); }
	public static RenderType eyes(Identifier texture) { return new RenderType("eyes", texture); }
}
