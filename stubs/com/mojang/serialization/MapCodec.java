// Stand-in for DataFixerUpper's MapCodec, not its code.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
	public abstract A decode(JsonObject json);

	public static <A> MapCodec<A> of(Function<JsonObject, A> decoder) {
		return new MapCodec<>() {
			@Override
			public A decode(JsonObject json) { return decoder.apply(json); }
		};
	}

	public static <A> MapCodec<A> unit(Supplier<A> value) { return of(json -> value.get()); }

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		// Drops from, which DataFixerUpper's MapCodec uses to encode.
		return of(json -> to.apply(decode(json)));
	}
}
