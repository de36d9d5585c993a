// Stand-in for Minecraft's BlockEntity, not its code.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity implements AttachmentTarget {
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	protected final BlockPos worldPosition;
	protected Level level;

	public BlockEntity(BlockPos pos, BlockState state) { this.worldPosition = pos.immutable(); }

	@Override
	public Map<AttachmentType<?>, Object> standin$attachments() { return attachments; }
	public void setLevel(Level level) { this.level = level; }
	public Level getLevel() { return level; }
	public BlockPos getBlockPos() { return worldPosition; }
	/**
	 * Read from the level on each call here; Minecraft returns the block entity's own stored
	 * state.
	 */
	public BlockState getBlockState() { return level.getBlockState(worldPosition); }

	/** The stand-in keeps no save files, so there is nothing to mark. */
	public void setChanged() { }
}
