/*
 * Registers key C. At the end of each client tick, it sends one crawl payload to the server for
 * every queued press. What a press does is decided by the server's CrawlKey receiver.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.event.CrawlKey;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

/** Key C: asks the server to toggle the player's crawling pose. */
public final class CrawlKeybind {
	private CrawlKeybind() {
	}

	public static void initialize() {
		KeyMapping key = KeyMappingHelper.registerKeyMapping(
				new KeyMapping("key.mite-be-2.crawl", InputConstants.KEY_C, KeyMapping.Category.MISC));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drains every click queued since the last tick, so two presses in one tick send two
			// payloads.
			while (key.consumeClick()) {
				ClientPlayNetworking.send(new CrawlKey.Payload());
			}
		});
	}
}
