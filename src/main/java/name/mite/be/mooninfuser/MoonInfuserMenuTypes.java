/*
 * Registers the moon infuser's menu type when this class first loads.
 */
package name.mite.be.mooninfuser;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class MoonInfuserMenuTypes {
	public static final MenuType<MoonInfuserMenu> MOON_INFUSER = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("moon_infuser"),
			new MenuType<>(MoonInfuserMenu::new));

	private MoonInfuserMenuTypes() {
	}

	/**
	 * Empty: a call only forces the class to load, which runs the registration above.
	 */
	public static void initialize() {
	}
}
