// Stand-in for Minecraft's ChatType, not its code.
package net.minecraft.network.chat;

public final class ChatType {
	private ChatType() { }
	public record Bound(Component name) { }
}
