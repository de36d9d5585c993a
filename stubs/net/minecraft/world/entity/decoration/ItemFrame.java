// Stand-in for Minecraft's ItemFrame, not its code.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Hangs in the block at its position, on the face of the block behind it. */
public class ItemFrame extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private BlockPos pos = BlockPos.containing(0, 0, 0);
	private Direction direction = Direction.UP;

	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }

	public ItemFrame(Level level, BlockPos pos, Direction direction) {
		this(EntityType.ITEM_FRAME, level);
		this.pos = pos.immutable();
		this.direction = direction;
		setPos(Vec3.atCenterOf(pos));
	}

	public BlockPos getPos() { return pos; }
	public ItemStack getItem() { return item; }
	public void setItem(ItemStack item) { this.item = item; }

	/** An empty frame takes one of the held item. */
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		ItemStack held = player.getItemInHand(hand);
		if (!item.isEmpty() || held.isEmpty()) { return InteractionResult.PASS; }
		setItem(held.copyWithCount(1));
		held.shrink(1);
		return InteractionResult.SUCCESS;
	}

	/** A hit knocks the item out; a hit on an empty frame breaks it. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (!item.isEmpty()) {
			spawnAtLocation(level, item);
			setItem(ItemStack.EMPTY);
		} else {
			spawnAtLocation(level, new ItemStack(Items.AIR));
			discard();
		}
		return true;
	}

	public boolean survives() {
		BlockPos behind = pos.relative(direction.getOpposite());
		return level().getBlockState(behind).isFaceSturdy(level(), behind, direction);
	}

	/** Drops off once the block it hangs on is gone. */
	@Override
	public void tick() {
		super.tick();
		if (tickCount % 100 == 0 && !survives() && level() instanceof ServerLevel server) {
			spawnAtLocation(server, item);
			discard();
		}
	}
}
