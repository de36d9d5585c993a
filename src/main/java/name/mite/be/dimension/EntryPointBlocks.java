/*
 * Registers this package's blocks and items through static fields, so they enter the registries
 * when the class is first loaded. Loading happens at the first call to initialize, before its body
 * runs. The body then starts the linked radiation, furnace and potion setup, registers three
 * feature types, adds the two placed crystal features to every nether biome, and lists selected
 * items in the mod's creative tab. Field order matters: RADIATED_MUSHROOM_ITEM reads
 * RADIATED_MUSHROOM while it is built, so the block must come first.
 */
package name.mite.be.dimension;

import java.util.function.Function;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModCreativeTab;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public final class EntryPointBlocks {
	// S-INTERLOPE anomaly: unbreakable, glows
	public static final Block ANOMALY = register("s_interlope_anomaly", AnomalyBlock::new,
			BlockBehaviour.Properties.of()
					.strength(-1.0F, 3_600_000.0F)
					.noLootTable()
					.lightLevel(state -> 3),
			false);

	// amethyst-like crystal that emits light
	public static final Block URANIUM_CRYSTAL = register("uranium_crystal", properties -> new AmethystClusterBlock(7.0F, 3.0F, properties),
			BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER)
					.sound(SoundType.AMETHYST_CLUSTER)
					.lightLevel(state -> 4), true);

	// amethyst-like crystal
	public static final Block QUARTZ_CRYSTAL = register("quartz_crystal", properties -> new AmethystClusterBlock(7.0F, 3.0F, properties),
			BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER)
					.sound(SoundType.AMETHYST_CLUSTER)
					, true);

	/**
	 * Only keys are named here; initialize attaches the placed features with these ids to nether
	 * biomes, and they are looked up by id from the registry.
	 */
	public static final ResourceKey<PlacedFeature> NETHER_URANIUM_PLACED = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("nether_uranium_crystal"));
	public static final ResourceKey<PlacedFeature> NETHER_QUARTZ_PLACED = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("nether_quartz_crystal"));

	// unbreakable floor without drops
	public static final Block EMPTY_FLOOR = register("empty_floor", Block::new,
			BlockBehaviour.Properties.of()
					.strength(-1.0F, 3_600_000.0F)
					.noLootTable(),
			false);

	/**
	 * Breakable in about the time of netherrack-like blocks, strength 0.4 for both hardness and
	 * resistance, no drops and no block item.
	 */
	public static final Block GLITCH = register("s_interlope_glitch", Block::new,
			BlockBehaviour.Properties.of()
					.strength(0.4F)
					.noLootTable()
					.sound(SoundType.NETHERRACK),
			false);

	// glowing mushroom, edible through its item
	public static final Block RADIATED_MUSHROOM = register("radiated_mushroom", RadiatedMushroomBlock::new,
			BlockBehaviour.Properties.ofFullCopy(Blocks.BROWN_MUSHROOM)
					.lightLevel(state -> 3), false);

	/**
	 * Shares the id "radiated_mushroom" with the block, which is registered without its own item.
	 * FoodProperties(1, 0.1F, true) gives 1 nutrition, a 0.1 saturation modifier, and lets it be
	 * eaten even when full.
	 */
	public static final Item RADIATED_MUSHROOM_ITEM = registerItem("radiated_mushroom", properties -> new RadiatedMushroomItem(RADIATED_MUSHROOM, properties), new Item.Properties()
			.useBlockDescriptionPrefix()
			.food(new FoodProperties(1, 0.1F, true)));

	/**
	 * Built by UraniumShardItem's factory, unlike the plain items below.
	 */
	public static final Item URANIUM_SHARD = registerItem("uranium_shard", UraniumShardItem::new, new Item.Properties());

	// burns as long as a lava bucket
	public static final Item URANIUM_ROD = registerItem("uranium_rod", new Item.Properties().cookingFuel(ContextIntProviders.COOKING_TIME_LAVA_BUCKET));

	// always shows the enchantment glint
	public static final Item ENRICHED_URANIUM = registerItem("enriched_uranium", new Item.Properties()
			.component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

	private EntryPointBlocks() {
	}

	/**
	 * GammaProtection.initialize has an empty body; the call only loads that class, which
	 * registers its effect and potions.
	 */
	public static void initialize() {
		GammaProtection.initialize();
		Radiation.initialize();
		UraniumFurnaces.initialize();

		// The two nether feature types use the same ids as the placed-feature keys above.
		Registry.register(BuiltInRegistries.FEATURE_TYPE, MiteBe2.id("uranium_crystal"), UraniumCrystalFeature.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE, MiteBe2.id("nether_uranium_crystal"), UraniumCrystalFeature.NETHER_URANIUM_CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE, MiteBe2.id("nether_quartz_crystal"), UraniumCrystalFeature.NETHER_QUARTZ_CODEC);
		// Both crystals are placed during the underground decoration step of every biome the
		// selector matches as nether.
		BiomeModifications.addFeature(BiomeSelectors.foundInTheNether(), GenerationStep.Decoration.UNDERGROUND_DECORATION, NETHER_URANIUM_PLACED);
		BiomeModifications.addFeature(BiomeSelectors.foundInTheNether(), GenerationStep.Decoration.UNDERGROUND_DECORATION, NETHER_QUARTZ_PLACED);
		// Entries appear in this order; the anomaly, floor, glitch and mushroom blocks are not
		// listed, and neither block of these has an item except the crystals and the mushroom.
		CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> {
			entries.accept(URANIUM_CRYSTAL.asItem());
			entries.accept(URANIUM_SHARD);
			entries.accept(ENRICHED_URANIUM);
			entries.accept(QUARTZ_CRYSTAL.asItem());
			entries.accept(URANIUM_ROD);
			entries.accept(RADIATED_MUSHROOM_ITEM);
		});
	}

	/**
	 * Shortcut for plain items with no special class.
	 */
	private static Item registerItem(String name, Item.Properties properties) {
		return registerItem(name, Item::new, properties);
	}

	/**
	 * The key is set on the properties before the factory runs, because the item constructor reads
	 * its id from them.
	 */
	private static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
		return Registry.register(BuiltInRegistries.ITEM, itemKey, factory.apply(properties.setId(itemKey)));
	}

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties, boolean withItem) {
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, MiteBe2.id(name));
		Block block = Registry.register(BuiltInRegistries.BLOCK, blockKey, factory.apply(properties.setId(blockKey)));
		// With withItem, a BlockItem is registered under the same id, using the block's name for
		// its translation.
		if (withItem) {
			ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
			Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
		}
		return block;
	}
}
