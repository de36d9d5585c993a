// Stand-in for Minecraft's ServerGamePacketListenerImpl, not its code.
// Records every packet sent; chat and typed commands come in here.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	private final MinecraftServer server;
	public final List<Packet> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	/** The client's own player also hears the sounds sent to it. */
	public void send(Packet packet) {
		// Packets are kept in this list rather than written to a connection as in Minecraft.
		sent.add(packet);
		if (packet instanceof ClientboundSystemChatPacket chat) {
			standin.Trace.print("[" + player.getGameProfile().name() + (chat.overlay() ? " overlay] " : " chat] ")
					+ chat.content().getString());
		} else if (packet instanceof ClientboundSoundPacket sound && Minecraft.getInstance().player == player) {
			Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound.sound().value().location(),
					sound.source(), sound.volume(), sound.pitch(), RandomSource.create(sound.seed()), false, 0,
					SoundInstance.Attenuation.LINEAR, sound.x(), sound.y(), sound.z(), false));
		}
	}

	/** A chat line goes to everyone unless a listener holds it back. */
	public void handleChat(String message) {
		Component name = Component.literal(player.getGameProfile().name());
		if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new PlayerChatMessage(message), player,
				new ChatType.Bound(name))) {
			Component line = Component.literal("<" + name.getString() + "> " + message);
			// Sent as a system message here, unlike Minecraft, which broadcasts a player chat
			// message and then fires the chat event.
			server.getPlayerList().getPlayers().forEach(target -> target.sendSystemMessage(line));
		}
	}

	public void handleChatCommand(String command) { Commands.performPrefixedCommand(player.createCommandSourceStack(), command); }
}
