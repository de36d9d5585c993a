// Stand-in for Minecraft's EntityDataSerializer, not its code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
