// Stand-in for Minecraft's MouseButtonEvent, not its code.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
