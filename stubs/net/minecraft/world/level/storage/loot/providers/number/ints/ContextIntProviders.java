// Stand-in for Minecraft's ContextIntProviders, not its code.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public final class ContextIntProviders {
	public static final ContextIntProvider COOKING_TIME_LAVA_BUCKET = exactly(20000);

	private ContextIntProviders() { }
	public static ContextIntProvider exactly(int value) { return random -> value; }
	public static ContextIntProvider between(int min, int max) { return random -> min + random.nextInt(max - min + 1); }
}
