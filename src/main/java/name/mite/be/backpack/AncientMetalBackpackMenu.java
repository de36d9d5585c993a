package name.mite.be.backpack;

import java.util.Collections;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/** A three-row chest menu over a backpack item; the contents live in the item's container component. */
public class AncientMetalBackpackMenu extends ChestMenu {
	private final ItemStack backpack;

	/**
	 * The menu type's factory uses this; with an empty backpack nothing is read, and nothing is
	 * written back on close.
	 */
	public AncientMetalBackpackMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, ItemStack.EMPTY);
	}

	public AncientMetalBackpackMenu(int containerId, Inventory inventory, ItemStack backpack) {
		// 27 slots in 3 rows of 9, the vanilla three-row chest layout.
		super(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, containerId, inventory, new SimpleContainer(27), 3);
		this.backpack = backpack;
		// A backpack without the container component opens empty.
		backpack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(getContainer().getItems());
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Written back on close, so the contents travel with the item.
		if (!backpack.isEmpty()) {
			// A backpack moved into its own slots can't hold itself: it comes out and goes back to the player.
			boolean inside = Collections.replaceAll(getContainer().getItems(), backpack, ItemStack.EMPTY);
			// Stored after the self-removal, so the saved contents never include the backpack
			// itself.
			backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(getContainer().getItems()));
			if (inside) {
				player.getInventory().add(backpack);
			}
		}
	}
}
