// Stand-in for Minecraft's ItemTags, not its code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> COPPER_TOOL_MATERIALS = tag("copper_tool_materials");
	public static final TagKey<Item> IRON_TOOL_MATERIALS = tag("iron_tool_materials");
	public static final TagKey<Item> GOLD_TOOL_MATERIALS = tag("gold_tool_materials");
	public static final TagKey<Item> DIAMOND_TOOL_MATERIALS = tag("diamond_tool_materials");
	public static final TagKey<Item> NETHERITE_TOOL_MATERIALS = tag("netherite_tool_materials");
	public static final TagKey<Item> REPAIRS_COPPER_ARMOR = tag("repairs_copper_armor");
	public static final TagKey<Item> REPAIRS_IRON_ARMOR = tag("repairs_iron_armor");
	public static final TagKey<Item> REPAIRS_CHAIN_ARMOR = tag("repairs_chain_armor");
	public static final TagKey<Item> REPAIRS_GOLD_ARMOR = tag("repairs_gold_armor");
	public static final TagKey<Item> REPAIRS_DIAMOND_ARMOR = tag("repairs_diamond_armor");
	public static final TagKey<Item> REPAIRS_NETHERITE_ARMOR = tag("repairs_netherite_armor");
	public static final TagKey<Item> WOODEN_TOOL_MATERIALS = tag("wooden_tool_materials");
	public static final TagKey<Item> SWORDS = tag("swords");

	private ItemTags() { }
	private static TagKey<Item> tag(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
