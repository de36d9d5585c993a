// Stand-in for Minecraft's Fluid, not its code.
package net.minecraft.world.level.material;

public record Fluid(String name) {
}
