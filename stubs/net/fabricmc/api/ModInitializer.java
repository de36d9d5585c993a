// Stand-in for Fabric Loader's ModInitializer, not its code.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
