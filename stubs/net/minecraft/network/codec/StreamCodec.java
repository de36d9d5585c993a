// Stand-in for Minecraft's StreamCodec, not its code.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	static <B, V> StreamCodec<B, V> of(java.util.function.BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buffer) { return decoder.apply(buffer); }

			@Override
			public void encode(B buffer, V value) { encoder.accept(buffer, value); }
		};
	}

	/**
	 * Encoding writes nothing for any value here, while Minecraft's unit throws when the value
	 * differs from the fixed one.
	 */
	static <B, V> StreamCodec<B, V> unit(V value) { return of((buffer, v) -> { }, buffer -> value); }

	static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
			Function<T1, C> factory) {
		return of((buffer, value) -> codec1.encode(buffer, getter1.apply(value)), buffer -> factory.apply(codec1.decode(buffer)));
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, BiFunction<T1, T2, C> factory) {
		return of((buffer, value) -> {
			codec1.encode(buffer, getter1.apply(value));
			codec2.encode(buffer, getter2.apply(value));
		}, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer)));
	}

	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, StreamCodec<? super B, T3> codec3,
			Function<C, T3> getter3, StreamCodec<? super B, T4> codec4, Function<C, T4> getter4, Function4<T1, T2, T3, T4, C> factory) {
		return of((buffer, value) -> {
			codec1.encode(buffer, getter1.apply(value));
			codec2.encode(buffer, getter2.apply(value));
			codec3.encode(buffer, getter3.apply(value));
			codec4.encode(buffer, getter4.apply(value));
		}, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer)));
	}

	@FunctionalInterface
	interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 first, T2 second, T3 third, T4 fourth);
	}
}
