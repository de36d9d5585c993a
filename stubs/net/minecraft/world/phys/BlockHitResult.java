// Stand-in for Minecraft's BlockHitResult, not its code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;

	public BlockHitResult(Type type, Vec3 location, BlockPos pos) {
		super(type, location);
		this.pos = pos;
	}

	public BlockPos getBlockPos() { return pos; }
}
