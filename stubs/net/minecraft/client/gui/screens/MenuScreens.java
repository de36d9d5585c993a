// Stand-in for Minecraft's MenuScreens, not its code.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	private MenuScreens() { }

	/**
	 * A second register for a type replaces the first here, while Minecraft's MenuScreens throws
	 * IllegalStateException on the duplicate.
	 */
	public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
			ScreenConstructor<M, U> constructor) { SCREENS.put(type, constructor); }

	public static int count() { return SCREENS.size(); }

	/** Opens the screen registered for the menu's type, as the client does when a menu opens. */
	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> Screen create(M menu, Inventory inventory, Component title) {
		ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
		return constructor == null ? null : constructor.create(menu, inventory, title);
	}

	@FunctionalInterface
	public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
		U create(M menu, Inventory inventory, Component title);
	}
}
