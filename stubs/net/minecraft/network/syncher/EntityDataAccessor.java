// Stand-in for Minecraft's EntityDataAccessor, not its code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
