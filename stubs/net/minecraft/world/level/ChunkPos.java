// Stand-in for Minecraft's ChunkPos, not its code.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
	public int getMinBlockX() { return x << 4; }
	public int getMinBlockZ() { return z << 4; }
	public int getChessboardDistance(ChunkPos other) { return Math.max(Math.abs(other.x - x), Math.abs(other.z - z)); }
}
