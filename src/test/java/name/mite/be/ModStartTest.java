/*
 * Starts a server with the mod and checks that its registrations are in place: named items,
 * blocks, entity types and an effect, counts of its potions and recipe serializers, a client-bound
 * payload type, and both custom dimension levels. It then runs one chat command and looks for the
 * reply among the packets the player's connection recorded.
 */
package name.mite.be;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.junit.jupiter.api.Test;

class ModStartTest extends ServerTest {
    /**
     * Counts only registry keys in the mod's namespace, so vanilla entries never change the
     * expected totals.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MiteBe2.MOD_ID)).count();
    }

    @Test
    void theHostBootsTheModThroughItsMetadata() {
        assertNotNull(BuiltInRegistries.ITEM.getValue(MiteBe2.id("nameless")));
        assertNotNull(BuiltInRegistries.BLOCK.getValue(MiteBe2.id("s_interlope_anomaly")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(MiteBe2.id("interloper")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(MiteBe2.id("redacted")));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(MiteBe2.id("gamma_protection")));
        assertEquals(2, ours(BuiltInRegistries.POTION));
        assertEquals(13, ours(BuiltInRegistries.RECIPE_SERIALIZER));
        assertTrue(PayloadTypeRegistry.clientboundPlay().isRegistered(Interloper.CrashPayload.TYPE));
        assertNotNull(server.getLevel(HellDimension.LEVEL));
        assertNotNull(server.getLevel(EmptyDimension.LEVEL));

        // The command runs with the development property set; the teardown in ServerTest clears it
        // again so later tests start without it.
        System.setProperty("fabric.development", "true");
        player.connection.handleChatCommand("weatherevents");
        // The reply is matched only by its leading text, so the rest of the line may vary.
        assertTrue(player.connection.sent.stream().anyMatch(packet -> packet instanceof ClientboundSystemChatPacket chat
                && chat.content().getString().startsWith("Day 0 |")));
    }
}
