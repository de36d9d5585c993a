// Stand-in for Minecraft's BuiltInRegistries, not its code.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Each registry here starts empty, unlike Minecraft's, which are filled with the game's own
 * entries at bootstrap.
 */
public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(key("mob_effect"));
	public static final Registry<Potion> POTION = new Registry<>(key("potion"));
	public static final Registry<MapCodec<? extends Feature>> FEATURE_TYPE = new Registry<>(key("worldgen/feature"));
	public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>(key("recipe_serializer"));
	public static final Registry<MenuType<?>> MENU = new Registry<>(key("menu"));

	private BuiltInRegistries() { }

	private static <T> ResourceKey<Registry<T>> key(String name) {
		return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name));
	}
}
