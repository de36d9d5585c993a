// Stand-in for Minecraft's WorldClock, not its code.
package net.minecraft.world.clock;

public record WorldClock(String name) {
}
