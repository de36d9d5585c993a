// Stand-in for Minecraft's BlockPos, not its code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

public class BlockPos {
	/** As [x, y, z]. */
	public static final Codec<BlockPos> CODEC = json -> new BlockPos(json.getAsJsonArray().get(0).getAsInt(),
			json.getAsJsonArray().get(1).getAsInt(), json.getAsJsonArray().get(2).getAsInt());
	protected int x;
	protected int y;
	protected int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos immutable() { return new BlockPos(x, y, z); }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

	public BlockPos relative(Direction direction) {
		return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
	}

	public BlockPos below() { return offset(0, -1, 0); }
	public BlockPos above() { return offset(0, 1, 0); }

	/**
	 * Each position here is a separate object, unlike Minecraft, which hands back one mutable
	 * position reused at every step, so callers there must copy it with immutable().
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
		List<BlockPos> all = new ArrayList<>();
		for (int x = Math.min(from.x, to.x); x <= Math.max(from.x, to.x); x++) {
			for (int y = Math.min(from.y, to.y); y <= Math.max(from.y, to.y); y++) {
				for (int z = Math.min(from.z, to.z); z <= Math.max(from.z, to.z); z++) {
					all.add(new BlockPos(x, y, z));
				}
			}
		}
		return all;
	}

	@Override
	public boolean equals(Object other) { return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z; }

	@Override
	public int hashCode() { return (y + z * 31) * 31 + x; }

	@Override
	public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }

		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public MutableBlockPos setWithOffset(BlockPos pos, Direction direction) {
			return set(pos.x + direction.getStepX(), pos.y + direction.getStepY(), pos.z + direction.getStepZ());
		}
	}
}
