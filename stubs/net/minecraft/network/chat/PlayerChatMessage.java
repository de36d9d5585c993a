// Stand-in for Minecraft's PlayerChatMessage, not its code.
package net.minecraft.network.chat;

public record PlayerChatMessage(String signedContent) {
}
