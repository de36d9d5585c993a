// Stand-in for Minecraft's ItemEntity, not its code.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() { return item; }

	/**
	 * Any hit removes it here; Minecraft subtracts from five health first.
	 */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		discard();
		return true;
	}
}
