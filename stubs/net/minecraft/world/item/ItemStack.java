// Stand-in for Minecraft's ItemStack, not its code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { count -= amount; }

	public int getMaxStackSize() {
		Integer size = get(DataComponents.MAX_STACK_SIZE);
		return size == null ? 1 : size;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		if (patch.containsKey(type)) { return (T) patch.get(type); }
		return isEmpty() ? null : item.components().get(type);
	}

	public boolean has(DataComponentType<?> type) { return get(type) != null; }

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value == null ? fallback : value;
	}

	public <T> T set(DataComponentType<T> type, T value) {
		T old = get(type);
		patch.put(type, value);
		return old;
	}

	public int getDamageValue() {
		Integer damage = get(DataComponents.DAMAGE);
		return damage == null ? 0 : damage;
	}

	/**
	 * Only negative damage is raised to 0 in this stub; Minecraft also caps the value at the
	 * stack's maximum damage.
	 */
	public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, damage)); }

	public int getMaxDamage() {
		Integer max = get(DataComponents.MAX_DAMAGE);
		return max == null ? 0 : max;
	}

	public boolean isDamageableItem() { return getMaxDamage() > 0; }

	/** Adds damage; the stack breaks (empties) once it reaches its maximum. */
	public void hurtAndBreak(int amount, LivingEntity owner, InteractionHand hand) {
		// owner and hand are ignored here, unlike Minecraft, which skips damage for creative
		// players and applies Unbreaking before adding it.
		if (!isDamageableItem()) { return; }
		setDamageValue(getDamageValue() + amount);
		if (getDamageValue() >= getMaxDamage()) { shrink(1); }
	}

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.patch.putAll(patch);
		return copy;
	}

	public ItemStack copyWithCount(int count) {
		ItemStack copy = copy();
		copy.count = count;
		return copy;
	}

	/** Another item with this stack's components. */
	public ItemStack transmuteCopy(ItemLike other, int count) {
		ItemStack copy = new ItemStack(other, count);
		copy.patch.putAll(patch);
		return copy;
	}

	/** The item's name, then what the tooltip listeners add. */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		// The first line is the item's registry id as plain text in this stub, where Minecraft
		// shows the stack's hover name and further lines.
		List<Component> lines = new ArrayList<>(List.of(Component.literal(getItem().toString())));
		ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
		return lines;
	}

	@Override
	public String toString() { return getCount() + " " + getItem(); }
}
