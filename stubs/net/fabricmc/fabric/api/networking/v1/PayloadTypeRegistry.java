// Stand-in for Fabric API's PayloadTypeRegistry, not its code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
	private final Map<CustomPacketPayload.Type<?>, StreamCodec<ByteBuf, ?>> codecs = new HashMap<>();

	private PayloadTypeRegistry() { }
	public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }
	public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec) {
		if (codecs.putIfAbsent(type, codec) != null) {
			throw new IllegalArgumentException("Packet type " + type + " is already registered!");
		}
	}

	public boolean isRegistered(CustomPacketPayload.Type<?> type) { return codecs.containsKey(type); }

	/** Encodes the payload and decodes the copy the other side receives; an unregistered type fails. */
	@SuppressWarnings("unchecked")
	public <T extends CustomPacketPayload> T transfer(T payload) {
		// Fabric API has no transfer method. This one stands for the network round trip by
		// encoding the payload into a new buffer and decoding it straight back.
		StreamCodec<ByteBuf, T> codec = (StreamCodec<ByteBuf, T>) codecs.get(payload.type());
		if (codec == null) { throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered"); }
		ByteBuf buffer = Unpooled.buffer();
		codec.encode(buffer, payload);
		return codec.decode(buffer);
	}
}
