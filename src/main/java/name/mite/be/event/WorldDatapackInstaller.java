package name.mite.be.event;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/** SKELETON: behaviour to be written under the gates issue. */
public final class WorldDatapackInstaller {
    private WorldDatapackInstaller() {
    }

    public static void install(Logger logger, MinecraftServer server, String id, String resourceRoot, String[] files) {
    }

    public static void enableAndReload(Logger logger, MinecraftServer server, String id) {
    }
}
