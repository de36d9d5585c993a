// Stand-in for Fabric API's ClientPlayNetworking, not its code.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class ClientPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() { }

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) { return RECEIVERS.putIfAbsent(type, handler) == null; }

	public static int count() { return RECEIVERS.size(); }

	public static void send(CustomPacketPayload payload) {
		// Fabric API sends this over the connection, but here it is encoded, decoded and passed at
		// once to the server receiver for the client's player.
		CustomPacketPayload received = PayloadTypeRegistry.serverboundPlay().transfer(payload);
		ServerPlayNetworking.receive((ServerPlayer) Minecraft.getInstance().player, received);
	}

	/** Hands a payload from the server to the client's receiver for its type. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
		standin.Trace.print("[client] received " + payload);
		if (handler != null) { handler.receive(payload, new Context(Minecraft.getInstance())); }
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(Minecraft client) {
		public Player player() { return client.player; }
	}
}
