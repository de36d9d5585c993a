/*
 * Drives the structure-gate data pack through a running server. It checks that the pack written
 * into the world's datapacks folder matches the bundled locked resources, that the pack is
 * selected and loaded with exactly one reload, and that gated structure tags stop generation.
 * Awarding the gold advancement then unlocks ruined portals, rewrites the pack and reloads once
 * more. A restart on the same world removes a leftover legacy pack folder and keeps the unlock.
 */
package name.mite.be.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import name.mite.be.ServerTest;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

import standin.Host;

class StructureGatesTest extends ServerTest {
    private static final String PORTAL = "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_jungle.json";

    private Path world() { return server.getWorldPath(LevelResource.ROOT); }
    private Path pack() { return world().resolve("datapacks/mitebe2_structure_gates"); }

    /**
     * Builds a structure whose biomes come from the has_structure tag with this namespace and tag
     * name, then reports whether generating it at chunk (3, 4) gives a valid start. A false result
     * means the gate held for that tag.
     */
    private boolean generates(String namespace, String tag) {
        var key = TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath(namespace, "has_structure/" + tag));
        return new Structure(HolderSet.named(key)).generate(new ChunkPos(3, 4)).isValid();
    }

    @Test
    void gatesStayLockedUntilEarnedThenStayUnlocked() throws Exception {
        Path locked = Path.of(getClass().getResource("/mitebe2_structure_gates_locked").toURI());
        try (Stream<Path> files = Files.walk(locked)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String name = locked.relativize(file).toString();
                // Every file in the locked resource tree must appear in the world pack with
                // identical text. A file with the same relative name must also exist in the
                // sibling datapack resource folder.
                assertEquals(Files.readString(file), Files.readString(pack().resolve(name)));
                assertTrue(Files.exists(locked.resolveSibling("mitebe2_structure_gates_datapack").resolve(name)));
            }
        }
        try (Stream<Path> files = Files.walk(pack())) {
            assertEquals(84, files.filter(Files::isRegularFile).count());
        }
        assertTrue(server.getPackRepository().getSelectedIds().contains("file/mitebe2_structure_gates"));
        int reloads = server.reloads();
        assertEquals(1, reloads);
        assertFalse(generates("minecraft", "ruined_portal_jungle"));
        assertFalse(generates("betterarcheology", "archeologist_camp_sand"));
        assertTrue(generates("minecraft", "mineshaft"));

        var gold = server.getAdvancements().get(Identifier.fromNamespaceAndPath("mite-be-2", "main/get_gold"));
        assertTrue(player.getAdvancements().award(gold, "gold"));
        tick(100);
        // Within 100 ticks of the award the unlock shows in three ways: a marker file in the world
        // root, the portal tag rewritten to contain false, and exactly one more reload.
        assertTrue(Files.exists(world().resolve("mitebe2_ruined_portals_unlocked")));
        assertTrue(Files.readString(pack().resolve(PORTAL)).contains("false"));
        assertEquals(reloads + 1, server.reloads());
        assertTrue(generates("minecraft", "ruined_portal_jungle"));
        // Only the portal gate opens; the plains village tag stays locked.
        assertFalse(generates("minecraft", "village_plains"));

        server.stopServer();
        Path legacy = Files.createDirectories(pack().resolveSibling("mitebe2_village_lock/data"));
        // Restarting on the same world and seed must delete the legacy mitebe2_village_lock folder
        // created just above, and the portal tag must stay unlocked.
        server = Host.startServer(gameDir.resolve("world"), 20261210L);
        assertFalse(Files.exists(legacy.getParent()));
        assertTrue(Files.readString(pack().resolve(PORTAL)).contains("false"));
        assertTrue(generates("minecraft", "ruined_portal_jungle"));
    }
}
