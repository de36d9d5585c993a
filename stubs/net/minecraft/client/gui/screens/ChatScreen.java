// Stand-in for Minecraft's ChatScreen, not its code.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
	public ChatScreen() { super(Component.literal("Chat")); }

	@Override
	protected void init() { }
}
