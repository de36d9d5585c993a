/*
 * A block item for its given block, with no behaviour beyond vanilla BlockItem.
 */
package name.mite.be.dimension;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class RadiatedMushroomItem extends BlockItem {
	public RadiatedMushroomItem(Block block, Properties properties) {
		super(block, properties);
	}
}
