// Stand-in for Minecraft's StructurePoolElement, not its code.
package net.minecraft.world.level.levelgen.structure.pools;

public abstract class StructurePoolElement {
}
