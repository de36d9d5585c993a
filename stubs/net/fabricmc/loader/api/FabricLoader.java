// Stand-in for Fabric Loader's FabricLoader, not its code.
// A development environment only when started with -Dfabric.development=true, as the real loader reads it.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of(".");

	private FabricLoader() { }
	public static FabricLoader getInstance() { return INSTANCE; }
	public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }
	public Path getConfigDir() { return gameDir.resolve("config"); }

	/** The host loads one mod: the one its fabric.mod.json names. */
	public boolean isModLoaded(String id) { return standin.Host.modJson().get("id").getAsString().equals(id); }

	/** The host's choice of game folder. */
	public void setGameDir(Path gameDir) { this.gameDir = gameDir; }
}
