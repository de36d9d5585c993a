// Stand-in for Minecraft's CommandSourceStack, not its code.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Feedback goes to the player behind it, or to the host's log for the console. */
public record CommandSourceStack(MinecraftServer getServer, ServerPlayer getPlayer, int permissionLevel) {
	public boolean hasPermission(int level) { return permissionLevel >= level; }
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { sendSystemMessage(message.get()); }

	public void sendFailure(Component message) {
		sendSystemMessage(Component.literal(message.getString()).withStyle(ChatFormatting.RED));
	}

	private void sendSystemMessage(Component message) {
		if (getPlayer != null) { getPlayer.sendSystemMessage(message); } else {
			standin.Trace.print("[server] " + message.getString());
		}
	}
}
