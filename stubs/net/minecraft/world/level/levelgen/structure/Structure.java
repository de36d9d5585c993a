// Stand-in for Minecraft's Structure, not its code.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;

public class Structure {
	private final HolderSet<Biome> biomes;

	public Structure(HolderSet<Biome> biomes) { this.biomes = biomes; }
	public HolderSet<Biome> biomes() { return biomes; }

	/** A start in the given chunk. */
	public StructureStart generate(ChunkPos chunkPos) { return new StructureStart(this, chunkPos); }
}
