/*
 * Runs after the crafting grid recomputes its result. It blanks the result slot when that slot
 * holds the nameless item and the player is not an acknowledged server player. Three copies are
 * cleared so they agree: the server's result slot, the menu's record of what the client holds, and
 * the client itself.
 */
package name.mite.be.mixin;

import name.mite.be.interloper.Interloper;
import name.mite.be.item.ModItems;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the nameless item out of the crafting result slot until the interloper has
 * acknowledged the player.
 */
@Mixin(CraftingMenu.class)
public abstract class NamelessRecipeGateMixin {

	@Inject(method = "slotChangedCraftingGrid", at = @At("RETURN"))
	private static void mitebe2$hideNameless(AbstractContainerMenu menu, ServerLevel level, Player player,
			CraftingContainer craftSlots, ResultContainer resultSlots, RecipeHolder<CraftingRecipe> recipeHint,
			CallbackInfo ci) {
		// Any other result is left as it is, so normal crafting pays only this one check.
		if (!resultSlots.getItem(0).is(ModItems.NAMELESS)) return;
		// A player that is not a ServerPlayer can never pass this check, so its result is always
		// cleared.
		if (player instanceof ServerPlayer p && Interloper.isAcknowledged(p)) return;

		resultSlots.setItem(0, ItemStack.EMPTY);
		// Clear the client's copy of the result slot as well.
		menu.setRemoteSlot(0, ItemStack.EMPTY);
		// Only server players have a connection. The packet uses a fresh state id from
		// incrementStateId, so the client's view of slot 0 is replaced with the empty stack.
		if (player instanceof ServerPlayer p)
			p.connection.send(new ClientboundContainerSetSlotPacket(
					menu.containerId, menu.incrementStateId(), 0, ItemStack.EMPTY));
	}
}
