/*
 * Registers the mod's blocks, each paired with a block item of the same name, as static fields
 * when the class loads. initialize then adds them to the mod's creative tab. Since registration
 * happens at class load, calling initialize is what triggers it, and that must happen before the
 * registries freeze.
 */
package name.mite.be.block;

import java.util.function.Function;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModCreativeTab;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
	// Obsidian fused with an elemental core.
	public static final Block ELEMENTAL_OBSIDIAN = register("elemental_obsidian", Block::new,
			BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN));

	private ModBlocks() {
	}

	public static void initialize() {
		// Adds the block's item when the mod's tab contents are built. asItem resolves to the
		// BlockItem registered alongside the block.
		CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> entries.accept(ELEMENTAL_OBSIDIAN.asItem()));
	}

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
		// The block and the item share one id, for example elemental_obsidian in both registries.
		// useBlockDescriptionPrefix then gives the item the block's translation key.
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, MiteBe2.id(name));
		// setId is applied to the properties before the factory builds the block, because the
		// block reads its key from those properties.
		Block block = Registry.register(BuiltInRegistries.BLOCK, blockKey, factory.apply(properties.setId(blockKey)));
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
		Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
		return block;
	}
}
