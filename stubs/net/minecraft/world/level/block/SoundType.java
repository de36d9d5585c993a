// Stand-in for Minecraft's SoundType, not its code.
package net.minecraft.world.level.block;

public record SoundType(String name) {
	public static final SoundType STONE = new SoundType("stone");
	public static final SoundType NETHERRACK = new SoundType("netherrack");
	public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster");
}
