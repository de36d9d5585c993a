// Stand-in for Minecraft's Button, not its code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, Runnable onPress) {
}
