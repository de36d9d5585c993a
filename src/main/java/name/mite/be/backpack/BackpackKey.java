/*
 * Handles the serverbound open-backpack request. The client sends an empty Payload, and the server
 * scans the sender's inventory and opens a menu on the first ancient metal backpack stack it
 * finds. initialize registers both the payload type and its receiver, so it has to run before any
 * payload is sent.
 */
package name.mite.be.backpack;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Server half of the backpack key: opens the first ancient metal backpack the player carries. */
public final class BackpackKey {
	public record Payload() implements CustomPacketPayload {
		public static final Type<Payload> TYPE = new Type<>(MiteBe2.id("open_backpack"));
		/**
		 * The payload carries no data, so a unit codec writes nothing and always decodes to one
		 * shared instance.
		 */
		public static final StreamCodec<ByteBuf, Payload> STREAM_CODEC = StreamCodec.unit(new Payload());

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	private BackpackKey() {
	}

	public static void initialize() {
		PayloadTypeRegistry.serverboundPlay().register(Payload.TYPE, Payload.STREAM_CODEC);
		// The receiver calls open with the sending player; there is nothing in the payload to
		// read.
		ServerPlayNetworking.registerGlobalReceiver(Payload.TYPE, (payload, context) -> open(context.player()));
	}

	private static void open(ServerPlayer player) {
		Inventory inventory = player.getInventory();
		// Slots are scanned in index order over the full container size, so the lowest matching
		// slot wins. If no slot holds the backpack, nothing opens.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (stack.is(ModItems.ANCIENT_METAL_BACKPACK)) {
				// The menu receives the stack reference taken from the slot, so whatever the menu
				// does to that stack acts on the carried backpack.
				player.openMenu(new SimpleMenuProvider((id, playerInventory, owner) -> new AncientMetalBackpackMenu(id, playerInventory, stack),
						Component.translatable("item.mite-be-2.ancient_metal_backpack")));
				return;
			}
		}
	}
}
