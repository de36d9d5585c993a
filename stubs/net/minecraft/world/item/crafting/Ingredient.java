// Stand-in for Minecraft's Ingredient, not its code.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The items one recipe slot accepts. */
public final class Ingredient implements Predicate<ItemStack> {
	/** An item id or a list of them. */
	public static final Codec<Ingredient> CODEC = json -> new Ingredient((json.isJsonArray() ? Codec.STRING.listOf().decode(json)
			: List.of(json.getAsString())).stream().map(Ingredient::item).toList());
	/** The item ids, space-separated. */
	public static final StreamCodec<ByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8,
			ingredient -> ingredient.items.stream().map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).collect(Collectors.joining(" ")),
			ids -> new Ingredient(Stream.of(ids.split(" ")).map(Ingredient::item).toList()));
	private final List<Item> items;

	private Ingredient(List<Item> items) { this.items = items; }

	/**
	 * Only single item ids are read here, and an unknown id throws; Minecraft's ingredient codec
	 * also accepts an item tag and reports a decode error.
	 */
	private static Item item(String id) {
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
		if (item == null) { throw new IllegalArgumentException("Unknown item " + id); }
		return item;
	}

	@Override
	public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
