/*
 * At the end of every server tick, gives each food stack in an online player's inventory a CREATED
 * component holding the overworld clock time. The value is set once and never changed afterwards.
 * The component is saved with the stack and synchronised to clients as a variable-length long.
 */
package name.mite.be.spoilage;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Stamps food in player inventories with the overworld tick it was first seen: its creation time. */
public final class FoodSpoilage {
	public static final DataComponentType<Long> CREATED = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("created"),
			DataComponentType.<Long>builder().persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG).build());

	private FoodSpoilage() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				Inventory inventory = player.getInventory();
				for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
					ItemStack stack = inventory.getItem(slot);
					// Stamped stacks are skipped, so a stack keeps the time it was first seen even
					// after it moves between slots.
					if (stack.has(DataComponents.FOOD) && !stack.has(CREATED)) {
						stack.set(CREATED, player.level().getOverworldClockTime());
					}
				}
			}
		});
	}
}
