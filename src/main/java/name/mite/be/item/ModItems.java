/*
 * Registers the mod's plain items, a sword and raw meats as static fields, recording each one in a
 * list that initialize feeds into the mod's creative tab. register builds the registry key, stamps
 * it on the properties before the factory runs, registers the item and appends it to the list. The
 * order of the fields is the order of registration and the order in which items are added to the
 * tab.
 */
package name.mite.be.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public final class ModItems {
	/**
	 * Declared above the item fields so the list exists when their initializers call register; if
	 * it were moved below them, add would hit null.
	 */
	private static final List<Item> ALL = new ArrayList<>();

	public static final Item ANCIENT_METAL = register("ancient_metal");
	public static final Item MITHRIL = register("mithril");
	public static final Item DIAMOND_NUGGET = register("diamond_nugget");
	public static final Item HARDSTONE_NUGGET = register("hardstone_nugget");
	public static final Item MITHRIL_NUGGET = register("mithril_nugget");
	public static final Item MERCURY = register("mercury");
	public static final Item ELEMENTAL_CORE = register("elemental_core");
	public static final Item WARPED_CORE = register("warped_core");
	public static final Item WITHER_SKULL_SHARD = register("wither_skull_shard");
	public static final Item PLANT_FIBER = register("plant_fiber");
	public static final Item SALT = register("salt");
	public static final Item VOID_DUST = register("void_dust");
	public static final Item ERROR = register("error");
	/**
	 * Stacks to one, unlike the plain items, which keep the default stack size.
	 */
	public static final Item NAMELESS = register("nameless", Item::new, new Item.Properties().stacksTo(1));
	public static final Item SINEW = register("sinew");
	public static final Item OBSIDIAN_INGOT_MOULD = register("obsidian_ingot_mould");
	/**
	 * Built with the sword properties from the netherite tool material, with 3.0 and -2.4 as its
	 * attack damage and attack speed values.
	 */
	public static final Item WARPED_SWORD = register("warped_sword", Item::new, new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F));

	// Its contents are kept in its container component (see AncientMetalBackpackMenu).
	public static final Item ANCIENT_METAL_BACKPACK = register("ancient_metal_backpack", Item::new, new Item.Properties().stacksTo(1));

	/**
	 * The arguments are nutrition, then saturation; e.g. camel meat restores 3 hunger points with
	 * 0.3 saturation.
	 */
	public static final Item CAMEL_MEAT = meat("camel_meat", 3, 0.3F);
	public static final Item WOLF_MEAT = meat("wolf_meat", 2, 0.3F);
	public static final Item GAZELLE_MEAT = meat("gazelle_meat", 3, 0.3F);
	public static final Item TIGER_MEAT = meat("tiger_meat", 3, 0.3F);
	public static final Item BEAR_MEAT = meat("bear_meat", 4, 0.3F);
	public static final Item WHITE_MEAT = meat("white_meat", 2, 0.3F);

	private ModItems() {
	}

	public static void initialize() {
		// Adds every registered item to the tab in list order when the tab's contents are built.
		// Calling this static method loads the class first, so every field is registered by then.
		CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> ALL.forEach(entries::accept));
	}

	// Raw meat: eaten only when hungry.
	private static Item meat(String name, int nutrition, float saturation) {
		// Nutrition and saturation go straight into the food record, with false as its
		// always-edible flag.
		return register(name, Item::new, new Item.Properties().food(new FoodProperties(nutrition, saturation, false)));
	}

	private static Item register(String name) {
		return register(name, Item::new, new Item.Properties());
	}

	/**
	 * Package-private so other classes in this package can register items through it and still end
	 * up in the list.
	 */
	static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
		// setId must run before the factory, because the item reads its id from the properties
		// while it is being built.
		Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
		ALL.add(item);
		return item;
	}
}
