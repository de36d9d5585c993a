package name.mite.be.client.compat;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/**
 * Simple Blood bleeds every hurt living entity. The mod's mobs are vanilla mob classes, so they bleed
 * with it as they are; this only notes in the log that Simple Blood was found.
 */
public final class SimpleBloodCompat {
	private SimpleBloodCompat() {
	}

	public static void initialize() {
		if (FabricLoader.getInstance().isModLoaded("simpleblood")) {
			LoggerFactory.getLogger("mite-be-2").info("Simple Blood found: the mod's mobs bleed as vanilla mobs do");
		}
	}
}
