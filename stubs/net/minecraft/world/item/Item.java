// Stand-in for Minecraft's Item, not its code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

public class Item implements ItemLike {
	static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final DataComponentMap components = new DataComponentMap();
	private final ResourceKey<Item> key;
	private final ContextIntProvider fuel;

	public Item(Properties properties) {
		this.key = properties.key;
		this.fuel = properties.fuel;
		DataComponentMap.Builder builder = new DataComponentMap.Builder(components);
		builder.set(DataComponents.MAX_STACK_SIZE, 64);
		properties.components.forEach((type, value) -> set(builder, type, value));
	}

	@SuppressWarnings("unchecked")
	private static <T> void set(DataComponentMap.Builder builder, DataComponentType<T> type, Object value) {
		builder.set(type, (T) value);
	}

	public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
	public DataComponentMap components() { return components; }
	public Holder.Reference<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }

	@Override
	public Item asItem() { return this; }

	/** Burn time as furnace fuel, 0 when it does not burn. */
	public int fuelTicks() { return fuel == null ? 0 : fuel.getInt(null); }
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

	@Override
	public String toString() { return key == null ? super.toString() : key.identifier().toString(); }

	public interface TooltipContext {
	}

	public static class Properties {
		private final Map<DataComponentType<?>, Object> components = new HashMap<>();
		private ResourceKey<Item> key;
		private ContextIntProvider fuel;

		public Properties setId(ResourceKey<Item> key) {
			this.key = key;
			return this;
		}

		/**
		 * Has no effect in this stub; in Minecraft it makes the item take its translation key from
		 * its block.
		 */
		public Properties useBlockDescriptionPrefix() { return this; }

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}

		public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }
		public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }

		public Properties durability(int damage) {
			component(DataComponents.DAMAGE, 0);
			return component(DataComponents.MAX_DAMAGE, damage).stacksTo(1);
		}

		/**
		 * attackDamage and attackSpeed are ignored here, so a sword only gets durability and a
		 * repair tag, unlike Minecraft, which also adds attack attribute modifiers and a tool
		 * component.
		 */
		public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
			return durability(material.durability()).component(DataComponents.REPAIRABLE, new Repairable(HolderSet.named(material.repairItems())));
		}

		public Properties cookingFuel(ContextIntProvider burnTicks) {
			this.fuel = burnTicks;
			return this;
		}
	}
}
