// Stand-in for Minecraft's VoxelShape, not its code.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
