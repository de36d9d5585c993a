/*
 * Registers the woodcutter menu type in the game's menu registry when the class loads; the empty
 * initialize call exists only to force that loading.
 */
package name.mite.be.woodcutter;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class WoodcutterMenuTypes {
	public static final MenuType<WoodcutterMenu> WOODCUTTER = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("woodcutter"),
			new MenuType<>(WoodcutterMenu::new));

	private WoodcutterMenuTypes() {
	}

	public static void initialize() {
	}
}
