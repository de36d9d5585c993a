// Stand-in for Minecraft's Inventory, not its code.
// Slots 0-35 are the main inventory, 36-39 the armour (feet to head), 40 the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST,
			EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
	public final Player player;
	private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public int selected;

	public Inventory(Player player) { this.player = player; }
	public int getContainerSize() { return items.size() + EQUIPMENT.length; }

	public ItemStack getItem(int slot) {
		return slot < items.size() ? items.get(slot) : player.getItemBySlot(EQUIPMENT[slot - items.size()]);
	}

	public void setItem(int slot, ItemStack stack) {
		if (slot < items.size()) { items.set(slot, stack); } else {
			player.setItemSlot(EQUIPMENT[slot - items.size()], stack);
		}
	}

	public ItemStack getSelectedItem() { return items.get(selected); }

	/** Merges into matching stacks, then fills empty slots; false if some is left over. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
			ItemStack held = items.get(slot);
			if (!held.isEmpty() && held.getItem() == stack.getItem() && !held.isDamageableItem()) {
				int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
			if (items.get(slot).isEmpty()) {
				items.set(slot, stack.copy());
				stack.setCount(0);
			}
		}
		return stack.isEmpty();
	}
}
