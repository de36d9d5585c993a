/*
 * Registers the tiered anvil's menu type when this class first loads.
 */
package name.mite.be.anvil;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class TieredAnvilMenuTypes {
	public static final MenuType<TieredAnvilMenu> TIERED_ANVIL = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("tiered_anvil"),
			new MenuType<>(TieredAnvilMenu::new));

	private TieredAnvilMenuTypes() {
	}

	/**
	 * Empty: a call only forces the class to load, which runs the registration above.
	 */
	public static void initialize() {
	}
}
