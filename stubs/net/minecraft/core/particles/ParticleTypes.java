// Stand-in for Minecraft's ParticleTypes, not its code.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
	public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
	public static final SimpleParticleType CAMPFIRE_SIGNAL_SMOKE = new SimpleParticleType("campfire_signal_smoke");
	public static final SimpleParticleType FLASH = new SimpleParticleType("flash");
	public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
	public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
	public static final SimpleParticleType FLAME = new SimpleParticleType("flame");

	private ParticleTypes() { }
}
