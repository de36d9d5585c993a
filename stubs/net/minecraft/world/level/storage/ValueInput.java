// Stand-in for Minecraft's ValueInput, not its code.
package net.minecraft.world.level.storage;

public interface ValueInput {
}
