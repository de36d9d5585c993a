// Stand-in for Minecraft's LevelChunk, not its code.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk {
	private final ChunkPos pos;
	private final int minSectionY;
	private final LevelChunkSection[] sections;

	public LevelChunk(Level level, ChunkPos pos, ChunkGenerator generator) {
		this.pos = pos;
		this.minSectionY = level.getMinY() >> 4;
		this.sections = new LevelChunkSection[level.getHeight() >> 4];
		// Terrain comes straight from the generator here; Minecraft fills chunks in separate
		// generation steps.
		for (int i = 0; i < sections.length; i++) {
			sections[i] = new LevelChunkSection((minSectionY + i) << 4, generator);
		}
	}

	public ChunkPos getPos() { return pos; }
	public LevelChunkSection[] getSections() { return sections; }
	public int getSectionYFromSectionIndex(int index) { return minSectionY + index; }
	public LevelChunkSection getSection(int index) { return sections[index]; }
}
