/*
 * Keeps biome "has_structure" tag files for gated structures in one world datapack, switching each
 * gate from a locked to an unlocked variant once any online player completes that gate's
 * advancement. At SERVER_STARTING readMarkers sets worldRoot and each gate's flag from marker
 * files. At SERVER_STARTED onServerStarted removes legacy folders, installs the always-present
 * files and each gate's current variant, then enables and reloads the pack. Every 100 ticks
 * onServerTick finds newly earned gates, flips their flags, writes markers, installs the unlocked
 * files and reloads once. The static worldRoot and the per-gate flags are shared by these steps
 * and by blocks.
 */
package name.mite.be.event;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gates world structure generation on per-world advancement unlocks.
 *
 * Each gate installs the locked variant of its biome "has_structure" tag files
 * into the world's datapack until any player has earned the gate's
 * advancement. On unlock a marker file is written to the world root, the
 * unlocked variants are installed and the datapack is reloaded.
 */
public final class StructureGenerationGates {
    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/structure-gates");

    /**
     * Id of the one datapack that receives the always-present files and every gate's files, and
     * that enableAndReload enables and reloads.
     */
    private static final String DATAPACK_ID = "mitebe2_structure_gates";
    /**
     * Root read for ALWAYS_FILES and for a gate's tagFiles once the gate is unlocked;
     * LOCKED_RESOURCE_ROOT holds the locked variants under the same relative paths, so a gate
     * changes variant only through the root passed to install.
     */
    private static final String RESOURCE_ROOT = "/" + DATAPACK_ID + "_datapack/";
    private static final String LOCKED_RESOURCE_ROOT = "/" + DATAPACK_ID + "_locked/";
    private static final String TAG_DIR = "data/minecraft/tags/worldgen/biome/has_structure/";

    /** Files installed regardless of any gate's state. */
    private static final String[] ALWAYS_FILES = {
            "pack.mcmeta",

            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_grassy.json",
            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_redsand.json",
            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_sand.json",

            "data/farmersdelight/loot_table/chests/fd_simple_dungeon.json",

            "data/repurposed_structures/tags/worldgen/biome/has_structure/cities/overworld.json",
    };

    /**
     * Datapack ids used before the gates were merged into one datapack; any
     * leftover folders are deleted on startup.
     */
    private static final String[] LEGACY_DATAPACK_IDS = {
            "mitebe2_village_lock",
            "mitebe2_desert_temple_lock",
            "mitebe2_ruined_portal_lock",
            "mitebe2_shipwreck_lock",
            "mitebe2_buried_treasure_lock",
            "mitebe2_remove_archeologist_camps",
    };

    /**
     * One structure family whose tag files are held back: label names it in logs, advancement is
     * the unlock trigger, markerFile records the unlock in the world root, and tagFiles are the
     * relative paths installed from the locked or unlocked root. PYRAMID, TEMPLE and
     * BURIED_TREASURE share one advancement, so a single tick's scan unlocks all three together.
     */
    public enum Gate {
        VILLAGE("Village",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/enter_nether_from_mantle"),
                "mitebe2_villages_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/village_plains.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_desert.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_savanna.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_snowy.json",

                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/badlands.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/bamboo.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/birch.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/cherry.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/dappled.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/dark_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/giant_taiga.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/jungle.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/mountains.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/mushroom.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/oak.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/pale_garden.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/swamp.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/warped.json")),

        SHIPWRECK("Shipwreck",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/reach_underworld"),
                "mitebe2_shipwrecks_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/shipwreck.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/shipwreck_beached.json",

                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/end.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/nether_bricks.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/warped.json")),

        RUINED_PORTAL("Ruined Portal",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/get_gold"),
                "mitebe2_ruined_portals_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_jungle.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_ocean.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_swamp.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_desert.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_standard.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_mountain.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_nether.json")),

        PYRAMID("Pyramid",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),
                "mitebe2_desert_temples_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/desert_pyramid.json",

                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/badlands.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/dark_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/end.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/flower_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/giant_tree_taiga.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/icy.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/jungle.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/mushroom.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/nether.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/snowy.json")),

        TEMPLE("Temple",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),
                "mitebe2_temples_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/jungle_temple.json",

                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_basalt.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_soul.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_warped.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_wasteland.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/taiga.json")),

        BURIED_TREASURE("Buried Treasure",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),
                "mitebe2_buried_treasure_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/buried_treasure.json")),

        ABANDONED_CAMP("Abandoned Camp",
                Identifier.fromNamespaceAndPath("mite-be-2", "main/get_rich_soil"),
                "mitebe2_abandoned_camps_unlocked",
                List.of(
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/abandoned_camps/basalt.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/abandoned_camps/crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/abandoned_camps/nether_brick.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/abandoned_camps/soul.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/abandoned_camps/warped.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_bamboo_jungle.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_birch_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_cherry_grove.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_dappled_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_flower_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_meadow.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_old_growth_birch_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_old_growth_pine_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_old_growth_spruce_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_pale_garden.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_savanna.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_snowy_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_sparse_jungle.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_swamp.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_windswept_forest.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/abandoned_camp_wooded_badlands.json")),
        ;

        private final String label;
        private final Identifier advancement;
        /** Marker file in the world root that records the unlock. */
        private final String markerFile;
        /** The gated tag paths. */
        private final String[] tagFiles;
        /**
         * Set from the marker file at each start and set to true on unlock; it only goes back to
         * false at a start where the marker file is absent. It is volatile so a write made in
         * onServerTick is seen by any thread reading it through isUnlocked or blocks.
         */
        private volatile boolean unlocked;

        Gate(String label, Identifier advancement, String markerFile, List<String> tagFiles) {
            this.label = label;
            this.advancement = advancement;
            this.markerFile = markerFile;
            // Copies the list into an array; its order is only the order in which files are
            // installed and matched.
            this.tagFiles = tagFiles.toArray(String[]::new);
        }

        public String label() {
            return label;
        }

        /**
         * True once the marker was found at start or the advancement was earned during play.
         */
        public boolean isUnlocked() {
            return unlocked;
        }
    }

    /**
     * World folder of the running server, set at SERVER_STARTING and again at SERVER_STARTED; it
     * is null before the first start, which writeMarker checks for.
     */
    private static Path worldRoot;

    private StructureGenerationGates() {
    }

    /**
     * Must run before the server starts, so that SERVER_STARTING fires readMarkers before
     * onServerStarted installs anything.
     */
    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(StructureGenerationGates::readMarkers);
        ServerLifecycleEvents.SERVER_STARTED.register(StructureGenerationGates::onServerStarted);
        ServerTickEvents.END_SERVER_TICK.register(StructureGenerationGates::onServerTick);
    }

    /**
     * Seeds each gate's state from its world-root marker file at SERVER_STARTING,
     * before the datapack files are installed.
     */
    private static void readMarkers(MinecraftServer server) {
        worldRoot = server.getWorldPath(LevelResource.ROOT);
        for (Gate gate : Gate.values()) {
            // A gate counts as unlocked exactly when its marker file exists, so deleting the
            // marker relocks the gate at the next start.
            gate.unlocked = Files.exists(worldRoot.resolve(gate.markerFile));
        }
    }

    /**
     * True when {@code tag} is one of the always-installed tag files or belongs
     * to a gate that is still locked.
     */
    public static boolean blocks(TagKey<Biome> tag) {
        // Tag ids have the "namespace:path" form, e.g. "minecraft:has_structure/village_plains",
        // which matches compares against each file path.
        String id = tag.location().toString();
        // Biome tags in ALWAYS_FILES block whatever the gate state; pack.mcmeta and the loot table
        // file never match.
        for (String file : ALWAYS_FILES) {
            if (matches(file, id)) {
                return true;
            }
        }
        for (Gate gate : Gate.values()) {
            // Unlocked gates are skipped, so their tags stop blocking as soon as the flag flips,
            // even before the datapack reload.
            if (gate.unlocked) {
                continue;
            }
            for (String file : gate.tagFiles) {
                if (matches(file, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps an overlay tag file path back to its tag id: the {@code
     * data/<ns>/tags/worldgen/biome/<subpath>.json} infix names the tag
     * {@code <ns>:<subpath>}. Non-biome overlay files ({@code pack.mcmeta},
     * loot tables) never contain the biome infix and never match.
     */
    private static boolean matches(String file, String id) {
        final String marker = "/tags/worldgen/biome/";
        int split = file.indexOf(marker);
        // Only paths starting with "data/", containing the biome tag infix and ending in ".json"
        // are considered; anything else, such as pack.mcmeta, returns false.
        if (!file.startsWith("data/") || split < 0 || !file.endsWith(".json")) {
            return false;
        }
        // Example:
        // "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/oak.json" gives
        // namespace "repurposed_structures" (from index 5 up to the infix) and path
        // "has_structure/villages/oak" (after the infix, minus ".json"), so it matches only
        // "repurposed_structures:has_structure/villages/oak".
        String namespace = file.substring("data/".length(), split);
        String path = file.substring(split + marker.length(), file.length() - ".json".length());
        return id.equals(namespace + ":" + path);
    }

    /**
     * Re-reads each marker right before installing that gate, so the variant installed follows the
     * marker files on disk at this point.
     */
    private static void onServerStarted(MinecraftServer server) {
        worldRoot = server.getWorldPath(LevelResource.ROOT);
        // Must come after the worldRoot assignment above, since removeLegacyDatapacks resolves the
        // datapacks folder from it and does not check for null.
        removeLegacyDatapacks();
        WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID, RESOURCE_ROOT, ALWAYS_FILES);
        for (Gate gate : Gate.values()) {
            gate.unlocked = Files.exists(worldRoot.resolve(gate.markerFile));
            installGate(server, gate);
            LOGGER.info("mite-be-2: {} generation {}", gate.label, gate.unlocked ? "unlocked" : "LOCKED");
        }
        // A single enable-and-reload after all gates are installed, so the datapack is reloaded
        // once rather than once per gate.
        WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
    }

    private static void onServerTick(MinecraftServer server) {
        // Scans only on ticks whose count is a multiple of 100, e.g. 200 and 300 but not 201, so
        // the advancement checks run once per 100 ticks.
        if (server.getTickCount() % 100 != 0) {
            return;
        }
        // Gates are collected first and applied afterwards, so every gate earned in the same pass,
        // including those that share an advancement, is installed before one shared reload.
        List<Gate> newlyUnlocked = new ArrayList<>();
        for (Gate gate : Gate.values()) {
            if (!gate.unlocked && anyPlayerHas(server, gate.advancement)) {
                newlyUnlocked.add(gate);
            }
        }
        if (newlyUnlocked.isEmpty()) {
            return;
        }
        for (Gate gate : newlyUnlocked) {
            // The flag must be true before installGate, which picks RESOURCE_ROOT from it; with
            // the old value the locked files would be installed again.
            gate.unlocked = true;
            // The marker is written before installing, so a later start treats the gate as
            // unlocked even if installation or the reload fails.
            writeMarker(gate);
            installGate(server, gate);
            LOGGER.info("mite-be-2: {} generation unlocked ({} earned)", gate.label, gate.advancement);
        }
        WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
    }

    private static boolean anyPlayerHas(MinecraftServer server, Identifier id) {
        // An id missing from the server's loaded advancements yields false, so that gate stays
        // locked.
        AdvancementHolder advancement = server.getAdvancements().get(id);
        if (advancement == null) {
            return false;
        }
        // Only players currently online are checked; an advancement held by an offline player
        // unlocks nothing until they log in and the next 100-tick pass runs.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
            if (progress.isDone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Installs the gate's tagFiles from the unlocked or locked root, chosen by gate.unlocked at
     * the time of the call.
     */
    private static void installGate(MinecraftServer server, Gate gate) {
        WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID,
                gate.unlocked ? RESOURCE_ROOT : LOCKED_RESOURCE_ROOT, gate.tagFiles);
    }

    private static void writeMarker(Gate gate) {
        // While worldRoot is null no marker is written, though the in-memory flag stays set.
        if (worldRoot == null) {
            return;
        }
        try {
            // createFile fails when the file already exists; that case is ignored, so a repeated
            // unlock is harmless. Any other I/O error is logged, and the gate then stays unlocked
            // in memory only until the next start.
            Files.createFile(worldRoot.resolve(gate.markerFile));
        } catch (FileAlreadyExistsException ignored) {
        } catch (IOException e) {
            LOGGER.warn("mite-be-2: failed to write {} unlock marker file", gate.label, e);
        }
    }

    private static void removeLegacyDatapacks() {
        // Each legacy id is a folder under the world's datapacks directory; ids with no such
        // folder are skipped.
        Path datapacks = worldRoot.resolve("datapacks");
        for (String legacyId : LEGACY_DATAPACK_IDS) {
            Path dir = datapacks.resolve(legacyId);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(dir)) {
                // Files.walk lists a directory before its contents, so reverse sorting puts
                // children first, e.g. dir/a/x.json, dir/a, dir, and each directory is empty when
                // it is deleted. An IOException stops work on that folder, but the loop continues
                // with the next id.
                for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.deleteIfExists(path);
                }
                LOGGER.info("mite-be-2: removed legacy datapack {} (merged into {})", legacyId, DATAPACK_ID);
            } catch (IOException e) {
                LOGGER.warn("mite-be-2: failed to remove legacy datapack {}", legacyId, e);
            }
        }
    }
}
