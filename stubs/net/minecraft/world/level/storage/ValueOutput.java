// Stand-in for Minecraft's ValueOutput, not its code.
package net.minecraft.world.level.storage;

public interface ValueOutput {
}
