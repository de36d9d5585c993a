// Stand-in for Minecraft's SplashRenderer, not its code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record SplashRenderer(Component splash) {
}
