// Stand-in for Minecraft's Items, not its code.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public final class Items {
	public static final Item AIR = block(Blocks.AIR);
	public static final Item STONE = block(Blocks.STONE);
	public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
	public static final Item NETHERRACK = block(Blocks.NETHERRACK);
	public static final Item FURNACE = block(Blocks.FURNACE);
	public static final Item PLAYER_HEAD = block(Blocks.PLAYER_HEAD);
	/**
	 * Flint and steel, shears, mace and potion are plain Item objects here, unlike Minecraft,
	 * which gives each of them its own item subclass.
	 */
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
	public static final Item BONE_MEAL = register("bone_meal", BoneMealItem::new, new Item.Properties());
	public static final Item COAL = register("coal", Item::new, new Item.Properties().cookingFuel(ContextIntProviders.exactly(1600)));
	public static final Item DIAMOND = item("diamond");
	public static final Item KNOWLEDGE_BOOK = register("knowledge_book", Item::new, new Item.Properties().stacksTo(1));
	public static final Item LEATHER = item("leather");
	public static final Item NETHERITE_SCRAP = item("netherite_scrap");
	public static final Item COPPER_NUGGET = item("copper_nugget");
	public static final Item IRON_NUGGET = item("iron_nugget");
	public static final Item GOLD_NUGGET = item("gold_nugget");
	/**
	 * Pickaxes here get only durability and a repair tag, unlike Minecraft's pickaxe properties,
	 * which also add a mining tool component and attack attributes.
	 */
	public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", 1561, ItemTags.DIAMOND_TOOL_MATERIALS);
	public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", 59, ItemTags.WOODEN_TOOL_MATERIALS);
	public static final Item NETHERITE_SWORD = register("netherite_sword", Item::new, new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F));
	public static final Item MACE = register("mace", Item::new, new Item.Properties().durability(500));
	public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
	public static final Item IRON_HELMET = register("iron_helmet", Item::new, new Item.Properties().durability(165)
			.component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD)));
	public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
	public static final Item ROTTEN_FLESH = item("rotten_flesh");
	public static final Item OAK_LOG = item("oak_log");
	public static final Item OAK_PLANKS = item("oak_planks");
	public static final Item IRON_INGOT = item("iron_ingot");
	public static final Item GOLD_INGOT = item("gold_ingot");
	public static final Item COPPER_INGOT = item("copper_ingot");

	static { BuiltInRegistries.ITEM.bindTag(ItemTags.SWORDS, NETHERITE_SWORD); }

	private Items() { }
	private static Item item(String name) { return register(name, Item::new, new Item.Properties()); }

	private static Item tool(String name, int durability, TagKey<Item> repairedBy) {
		return register(name, Item::new, new Item.Properties().durability(durability)
				.component(DataComponents.REPAIRABLE, new Repairable(HolderSet.named(repairedBy))));
	}

	private static Item block(Block block) {
		return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), properties -> new BlockItem(block, properties), new Item.Properties());
	}

	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}
}
