package name.mite.be.client;

import name.mite.be.spoilage.FoodSpoilage;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Food tooltips show freshness: the share of its shelf life left since the server stamped its creation time. */
public final class SpoilageTooltip {
	// Five days.
	private static final long SHELF_LIFE = 5 * 24000L;

	private SpoilageTooltip() {
	}

	public static void initialize() {
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			Long created = stack.get(FoodSpoilage.CREATED);
			Minecraft client = Minecraft.getInstance();
			if (created == null || client.level == null) {
				return;
			}
			long age = client.level.getOverworldClockTime() - created;
			lines.add(Component.literal("Freshness: " + Math.max(0, 100 - age * 100 / SHELF_LIFE) + "%"));
		});
	}
}
