// Stand-in for Minecraft's ByteBufCodecs, not its code.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
	/**
	 * A negative int is sign-extended to ten bytes here, unlike Minecraft's five, and no length
	 * limit is checked on read.
	 */
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarLong,
			buffer -> (int) readVarLong(buffer));
	public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
	public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeVarLong(buffer, bytes.length);
		buffer.writeBytes(bytes);
	}, buffer -> {
		byte[] bytes = new byte[(int) readVarLong(buffer)];
		buffer.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	});

	private ByteBufCodecs() { }

	private static void writeVarLong(ByteBuf buffer, Number number) {
		long value = number.longValue();
		while ((value & ~0x7FL) != 0) {
			buffer.writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		buffer.writeByte((int) value);
	}

	private static long readVarLong(ByteBuf buffer) {
		long value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = buffer.readByte();
			value |= (long) (next & 0x7F) << shift;
			if ((next & 0x80) == 0) { return value; }
		}
	}
}
