/*
 * An item with no behaviour beyond vanilla Item.
 */
package name.mite.be.dimension;

import net.minecraft.world.item.Item;

public class UraniumShardItem extends Item {
	public UraniumShardItem(Properties properties) {
		super(properties);
	}
}
