// Stand-in for Minecraft's Block, not its code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = 3;
	private BlockState defaultState;

	public Block(Properties properties) {
		super(properties);
		this.defaultState = new BlockState(this, Map.of());
	}

	protected final void registerDefaultState(BlockState state) { this.defaultState = state; }
	public BlockState defaultBlockState() { return defaultState; }
	public Properties properties() { return properties; }

	@Override
	public Item asItem() { return Item.byBlock(this); }

	@Override
	public String toString() { return "Block{" + (properties.id == null ? "?" : properties.id.identifier()) + "}"; }
}
