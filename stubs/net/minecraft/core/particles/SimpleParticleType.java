// Stand-in for Minecraft's SimpleParticleType, not its code.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
