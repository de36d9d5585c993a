/*
 * Registers key B. At the end of each client tick, it sends one empty open-backpack payload per
 * press the key has recorded. The server decides which backpack, if any, to open.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.backpack.BackpackKey;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

/** Key B: asks the server to open the ancient metal backpack the player carries. */
public final class BackpackKeybind {
	private BackpackKeybind() {
	}

	public static void initialize() {
		KeyMapping key = KeyMappingHelper.registerKeyMapping(
				new KeyMapping("key.mite-be-2.backpack", InputConstants.KEY_B, KeyMapping.Category.MISC));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Loops so that several presses within one tick each send their own payload instead of
			// being merged.
			while (key.consumeClick()) {
				ClientPlayNetworking.send(new BackpackKey.Payload());
			}
		});
	}
}
