/*
 * Registers one menu type per furnace tier. Each type's factory builds a TieredFurnaceMenu that
 * reports that same type back.
 */
package name.mite.be.furnace;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;

public final class TieredFurnaceMenuTypes {
	public static final MenuType<TieredFurnaceMenu> STONE_FURNACE = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("stone_furnace"),
			new MenuType<>((id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.STONE_FURNACE, id, inventory)));
	public static final MenuType<TieredFurnaceMenu> OBSIDIAN_FURNACE = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("obsidian_furnace"),
			new MenuType<>((id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.OBSIDIAN_FURNACE, id, inventory)));
	public static final MenuType<TieredFurnaceMenu> NETHER_FURNACE = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("nether_furnace"),
			new MenuType<>((id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.NETHER_FURNACE, id, inventory)));

	private TieredFurnaceMenuTypes() {
	}

	/**
	 * It has no body; calling it loads the class, and loading runs the static registrations above.
	 */
	public static void initialize() {
	}
}
