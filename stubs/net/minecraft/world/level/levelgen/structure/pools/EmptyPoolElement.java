// Stand-in for Minecraft's EmptyPoolElement, not its code.
package net.minecraft.world.level.levelgen.structure.pools;

public class EmptyPoolElement extends StructurePoolElement {
	public static final EmptyPoolElement INSTANCE = new EmptyPoolElement();

	private EmptyPoolElement() { }
}
