// Stand-in for Minecraft's ServerPlayerGameMode, not its code.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
	/** A player uses an item on a block: the use-block listeners first, then the item itself if they all pass. */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
		return result != InteractionResult.PASS ? result : stack.getItem().useOn(new UseOnContext(level, player, hand, hit.getBlockPos()));
	}
}
