// Stand-in for DataFixerUpper's Codec, not its code.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.datafixers.util.Pair;

@FunctionalInterface
public interface Codec<A> {
	Codec<Boolean> BOOL = JsonElement::getAsBoolean;
	Codec<Integer> INT = JsonElement::getAsInt;
	Codec<Long> LONG = JsonElement::getAsLong;
	Codec<String> STRING = JsonElement::getAsString;

	A decode(JsonElement json);

	default Codec<List<A>> listOf() {
		return json -> {
			List<A> list = new ArrayList<>();
			json.getAsJsonArray().forEach(element -> list.add(decode(element)));
			return list;
		};
	}

	default MapCodec<A> fieldOf(String name) { return MapCodec.of(json -> decode(json.get(name))); }

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		// Ignores from and only decodes, while DataFixerUpper's xmap works in both directions.
		return json -> to.apply(decode(json));
	}

	static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
		return MapCodec.of((JsonObject json) -> Pair.of(first.decode(json), second.decode(json)));
	}
}
