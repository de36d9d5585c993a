/*
 * Holds item tag keys for the repair items of three armour materials. Creating a key doesn't fill
 * the tag; its contents come from data files.
 */
package name.mite.be.item;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The repair tags of the mod's armour materials, named like the game's own. */
public final class ModArmorMaterials {
	/**
	 * Each key is created in the mod's namespace within the item registry.
	 */
	public static final TagKey<Item> REPAIRS_HARDSTONE_ARMOR = TagKey.create(Registries.ITEM, MiteBe2.id("repairs_hardstone_armor"));
	public static final TagKey<Item> REPAIRS_MITHRIL_ARMOR = TagKey.create(Registries.ITEM, MiteBe2.id("repairs_mithril_armor"));
	public static final TagKey<Item> REPAIRS_REINFORCED_DIAMOND_ARMOR = TagKey.create(Registries.ITEM,
			MiteBe2.id("repairs_reinforced_diamond_armor"));

	private ModArmorMaterials() {
	}
}
