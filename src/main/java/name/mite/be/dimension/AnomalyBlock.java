/*
 * A plain block with no behaviour beyond its properties.
 */
package name.mite.be.dimension;

import net.minecraft.world.level.block.Block;

public class AnomalyBlock extends Block {
	public AnomalyBlock(Properties properties) {
		super(properties);
	}
}
