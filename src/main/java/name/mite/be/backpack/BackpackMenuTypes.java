/*
 * Registers the backpack menu type when this class first loads; menus it builds use the
 * two-argument constructor, so they hold an empty backpack stack.
 */
package name.mite.be.backpack;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class BackpackMenuTypes {
	public static final MenuType<AncientMetalBackpackMenu> ANCIENT_METAL_BACKPACK = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("ancient_metal_backpack"),
			new MenuType<>(AncientMetalBackpackMenu::new));

	private BackpackMenuTypes() {
	}

	/**
	 * Empty: a call only loads the class, running the registration.
	 */
	public static void initialize() {
	}
}
