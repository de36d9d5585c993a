// Stand-in for Minecraft's StructureStart, not its code.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public record StructureStart(Structure structure, ChunkPos chunkPos) {
	public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0));

	public boolean isValid() { return structure != null; }
}
