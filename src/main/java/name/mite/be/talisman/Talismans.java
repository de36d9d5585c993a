/*
 * Registers one unstackable item per TalismanType when the class loads, naming it after the type
 * in lower case with a _talisman suffix, and keeps them in an EnumMap for lookup by type.
 * initialize adds all of them to the mod's creative tab.
 */
package name.mite.be.talisman;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModCreativeTab;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** One item per talisman type; talismans don't stack. */
public final class Talismans {
	private static final Map<TalismanType, Item> ITEMS = new EnumMap<>(TalismanType.class);

	static {
		for (TalismanType type : TalismanType.values()) {
			// Example: SIFT_CORE gives the id path sift_core_talisman, and Locale.ROOT keeps the
			// lower-casing the same under any system locale.
			ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, MiteBe2.id(type.name().toLowerCase(Locale.ROOT) + "_talisman"));
			ITEMS.put(type, Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().stacksTo(1).setId(key))));
		}
	}

	private Talismans() {
	}

	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> ITEMS.values().forEach(entries::accept));
	}

	public static Item item(TalismanType type) {
		return ITEMS.get(type);
	}
}
