// Stand-in for Minecraft's EntityDataSerializers, not its code.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };

	private EntityDataSerializers() { }
}
