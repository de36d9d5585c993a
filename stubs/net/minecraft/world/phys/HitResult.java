// Stand-in for Minecraft's HitResult, not its code.
package net.minecraft.world.phys;

public class HitResult {
	private final Type type;

	public HitResult(Type type, Vec3 location) {
		this.type = type;
	}

	public Type getType() { return type; }

	public enum Type {
		MISS, BLOCK, ENTITY
	}
}
