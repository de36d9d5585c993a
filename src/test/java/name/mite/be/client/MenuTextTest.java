/*
 * Checks the window title and splash text the mod supplies; the splash changes first when the
 * development property is set and again once the crash payload reaches the client.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import name.mite.be.ServerTest;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.SplashManager;

import org.junit.jupiter.api.Test;

/** Job 30: the mixins replace the window title and the splash (touched, then dev mode, then normal). */
class MenuTextTest extends ServerTest {
    /**
     * Uses a SplashManager with one vanilla splash, so any other text seen here comes from the
     * mod.
     */
    private static String splash() {
        return new SplashManager(List.of("vanilla splash")).getSplash().splash().getString();
    }

    @Test
    void titleAndSplashFollowTheirOrder() {
        assertEquals("(26.3) MiTE: Break Everything Modern v1.6.1", Minecraft.getInstance().createTitle());
        assertEquals("MiTE:BE Modern", splash());
        System.setProperty("fabric.development", "true");
        assertEquals("MiTE Beaten!", splash());
        ServerPlayNetworking.send(player, new Interloper.CrashPayload());
        // Once the crash payload arrives, its splash replaces the development splash.
        assertEquals("get s.interlope.pull:27015", splash());
    }
}
