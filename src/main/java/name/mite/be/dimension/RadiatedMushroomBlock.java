/*
 * A block with no behaviour beyond vanilla Block.
 */
package name.mite.be.dimension;

import net.minecraft.world.level.block.Block;

public class RadiatedMushroomBlock extends Block {
	public RadiatedMushroomBlock(Properties properties) {
		super(properties);
	}
}
