/*
 * Registers two menu types, fridge and freezer, when the class loads. Each builds a plain chest
 * menu of three rows over a new 27-slot container, under its own type.
 */
package name.mite.be.spoilage;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/** Fridge and freezer: chest menus of three rows under their own types. */
public final class FoodStorageMenuTypes {
	public static final MenuType<ChestMenu> FRIDGE = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("fridge"),
			new MenuType<>((id, inventory) -> new ChestMenu(FoodStorageMenuTypes.FRIDGE, id, inventory, new SimpleContainer(27), 3)));
	public static final MenuType<ChestMenu> FREEZER = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("freezer"),
			new MenuType<>((id, inventory) -> new ChestMenu(FoodStorageMenuTypes.FREEZER, id, inventory, new SimpleContainer(27), 3)));

	private FoodStorageMenuTypes() {
	}

	/**
	 * Calling this only loads the class, and loading the class is what runs both registrations.
	 */
	public static void initialize() {
	}
}
