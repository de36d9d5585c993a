// Stand-in for Minecraft's UseOnContext, not its code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lacks Minecraft's hit result, clicked face and click location.
 */
public record UseOnContext(Level getLevel, Player getPlayer, InteractionHand getHand, BlockPos getClickedPos) {
	public ItemStack getItemInHand() { return getPlayer.getItemInHand(getHand); }
}
