// Stand-in for Fabric API's ServerPlayNetworking, not its code.
// One JVM: what the server sends to the client's own player reaches the client's receivers.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() { }

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) { return RECEIVERS.putIfAbsent(type, handler) == null; }

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transfer(payload);
		player.connection.send(new ClientboundCustomPayloadPacket(received));
		if (Minecraft.getInstance().player == player) { ClientPlayNetworking.receive(received); }
	}

	/** Hands a payload the client sent to the server's receiver for its type. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
		if (handler != null) { handler.receive(payload, new Context(player)); }
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(ServerPlayer player) {
		public MinecraftServer server() { return player.level().getServer(); }
	}
}
