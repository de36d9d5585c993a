// Stand-in for Minecraft's DataComponents, not its code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
	public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();
	/**
	 * This type and those below get no codec here, unlike Minecraft, where each is persistent and
	 * saved with the item.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
	public static final DataComponentType<ResolvableProfile> PROFILE = DataComponentType.<ResolvableProfile>builder().build();
	public static final DataComponentType<Repairable> REPAIRABLE = DataComponentType.<Repairable>builder().build();
	public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();
	public static final DataComponentType<ItemContainerContents> CONTAINER = DataComponentType.<ItemContainerContents>builder().build();
	public static final DataComponentType<PotionContents> POTION_CONTENTS = DataComponentType.<PotionContents>builder().build();
	public static final DataComponentType<Equippable> EQUIPPABLE = DataComponentType.<Equippable>builder().build();

	private DataComponents() { }
}
