package name.mite.be;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** A fresh stand-in server per test, the mod booted once per run, and one operator joined as the client's player. */
public abstract class ServerTest {
    @TempDir
    protected Path gameDir;
    protected MinecraftServer server;
    protected ServerPlayer player;

    @BeforeEach
    void startServer() {
        // A fixed seed keeps the seeded rolls, such as the daily skies, the same on every run.
        server = Host.startServer(gameDir.resolve("world"), 20261210L);
        // Joined at permission level 4, so operator commands run.
        player = Host.join(server, "Player", 4);
    }

    @AfterEach
    void stopServer() {
        server.stopServer();
        System.clearProperty("fabric.development");
    }

    /**
     * Each call advances the server by exactly one tick.
     */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
