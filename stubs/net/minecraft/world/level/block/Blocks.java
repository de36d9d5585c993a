// Stand-in for Minecraft's Blocks, not its code.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
	public static final Block AIR = register("air", Block::new, Properties.of().noCollision());
	public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F));
	public static final Block BEDROCK = register("bedrock", Block::new, Properties.of().strength(-1.0F, 3_600_000.0F));
	public static final Block OBSIDIAN = register("obsidian", Block::new, Properties.of().strength(50.0F, 1200.0F));
	/**
	 * Water and lava are plain blocks here with no fluid state or flow, unlike Minecraft's liquid
	 * blocks.
	 */
	public static final Block WATER = register("water", Block::new, Properties.of().noCollision().strength(100.0F));
	public static final Block LAVA = register("lava", Block::new, Properties.of().noCollision().strength(100.0F));
	public static final Block NETHERRACK = register("netherrack", Block::new, Properties.of().strength(0.4F));
	public static final Block CRIMSON_NYLIUM = register("crimson_nylium", Block::new, Properties.of().strength(0.4F));
	public static final Block BASALT = register("basalt", Block::new, Properties.of().strength(1.25F, 4.2F));
	public static final Block BLACKSTONE = register("blackstone", Block::new, Properties.of().strength(1.5F, 6.0F));
	public static final Block END_STONE = register("end_stone", Block::new, Properties.of().strength(3.0F, 9.0F));
	public static final Block BROWN_MUSHROOM = register("brown_mushroom", Block::new, Properties.of().noCollision().lightLevel(state -> 1));
	public static final Block AMETHYST_CLUSTER = register("amethyst_cluster",
			properties -> new AmethystClusterBlock(7.0F, 3.0F, properties), Properties.of().strength(1.5F).lightLevel(state -> 5));
	public static final Block PLAYER_HEAD = register("player_head", Blocks::head, Properties.of().strength(1.0F).noOcclusion());
	/**
	 * The wall head is the same block class as the floor head in this stub, with no facing;
	 * Minecraft uses a separate wall head block.
	 */
	public static final Block PLAYER_WALL_HEAD = register("player_wall_head", Blocks::head, Properties.of().strength(1.0F).noOcclusion());
	public static final Block FURNACE = register("furnace", Blocks::furnace, Properties.of().strength(3.5F));

	private Blocks() { }

	private static Block head(Properties properties) {
		class SkullBlock extends Block implements EntityBlock {
			SkullBlock(Properties skull) { super(skull); }

			@Override
			public SkullBlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, BlockState state) {
				return new SkullBlockEntity(pos, state);
			}
		}
		return new SkullBlock(properties);
	}

	private static Block furnace(Properties properties) {
		class FurnaceBlock extends Block implements EntityBlock {
			FurnaceBlock(Properties furnace) {
				super(furnace);
				// Only LIT is defined here; Minecraft's furnace state also has a horizontal FACING
				// property.
				registerDefaultState(new BlockState(this, Map.of(BlockStateProperties.LIT, false)));
			}

			@Override
			public FurnaceBlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, BlockState state) {
				return new FurnaceBlockEntity(pos, state);
			}
		}
		return new FurnaceBlock(properties);
	}

	private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}
}
