/*
 * Brackets each furnace server tick. The head hook records the burn time and whether the fuel slot
 * holds a uranium rod, and the tail hook compares the burn time against it. A rise means fuel was
 * lit during the tick, and the BURNING attachment is then set or removed depending on whether that
 * fuel was a rod. A furnace that has gone out loses the attachment.
 */
package name.mite.be.mixin;

import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.UraniumFurnaces;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks a furnace as burning uranium when it lights a uranium rod as fuel, and clears the mark
 * when it lights other fuel or goes out.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class UraniumFurnaceFuelMixin {

	/**
	 * Static scratch passed from the head hook to the tail hook of the same tick, and overwritten
	 * on every furnace's tick.
	 */
	@Unique
	private static int mitebe2$litBefore;
	@Unique
	private static boolean mitebe2$rodBefore;

	@Inject(method = "serverTick", at = @At("HEAD"))
	private static void mitebe2$captureFuel(ServerLevel level, BlockPos pos, BlockState state,
			AbstractFurnaceBlockEntity entity, CallbackInfo ci) {
		var accessor = (AbstractFurnaceAccessor) entity;
		mitebe2$litBefore = accessor.mitebe2$litTimeRemaining();
		// slot 1 is the fuel slot
		mitebe2$rodBefore = accessor.mitebe2$items().get(1)
				.is(EntryPointBlocks.URANIUM_ROD);
	}

	@Inject(method = "serverTick", at = @At("TAIL"))
	private static void mitebe2$trackFuel(ServerLevel level, BlockPos pos, BlockState state,
			AbstractFurnaceBlockEntity entity, CallbackInfo ci) {
		int litNow = ((AbstractFurnaceAccessor) entity).mitebe2$litTimeRemaining();

		// For example, 0 before and 1600 after means fuel was just lit. The rod is checked at the
		// head because lighting takes the fuel out of the slot.
		if (litNow > mitebe2$litBefore) {
			if (mitebe2$rodBefore) entity.setAttached(UraniumFurnaces.BURNING, true);
			else if (entity.hasAttached(UraniumFurnaces.BURNING))
				entity.removeAttached(UraniumFurnaces.BURNING);
			entity.setChanged();
		} else if (litNow <= 0 && entity.hasAttached(UraniumFurnaces.BURNING)) {
			entity.removeAttached(UraniumFurnaces.BURNING);
			entity.setChanged();
		}
	}
}
