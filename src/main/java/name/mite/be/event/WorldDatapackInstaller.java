/*
 * install copies each named file from the jar resources under resourceRoot into the world's
 * datapacks/<id> folder. enableAndReload then rescans the packs, adds file/<id> to the selected
 * list and reloads the server's resources. install has to run first so the folder exists when the
 * rescan looks for it. Failures are logged as warnings and never thrown.
 */
package name.mite.be.event;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/** Copies a datapack bundled in the mod jar into the world's datapacks folder and turns it on. */
public final class WorldDatapackInstaller {
    private WorldDatapackInstaller() {
    }

    public static void install(Logger logger, MinecraftServer server, String id, String resourceRoot, String[] files) {
        // Each file keeps its relative path under the pack folder, e.g. data/x/y.json for id "p"
        // lands at datapacks/p/data/x/y.json.
        Path pack = server.getWorldPath(LevelResource.ROOT).resolve("datapacks").resolve(id);
        for (String file : files) {
            try (InputStream in = WorldDatapackInstaller.class.getResourceAsStream(resourceRoot + file)) {
                // A missing resource is skipped, so the pack is still written with the files that
                // do exist.
                if (in == null) {
                    logger.warn("mite-be-2: datapack resource {}{} is missing", resourceRoot, file);
                    continue;
                }
                Path target = pack.resolve(file);
                // Creates any subfolders the relative path needs; REPLACE_EXISTING overwrites a
                // copy left by an earlier install.
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // Each file has its own try, so one failed copy doesn't stop the remaining files.
                logger.warn("mite-be-2: failed to install {} into datapack {}", file, id, e);
            }
        }
    }

    public static void enableAndReload(Logger logger, MinecraftServer server, String id) {
        PackRepository packs = server.getPackRepository();
        // Rescan first: the pack folder may be newer than the repository's last scan.
        packs.reload();
        List<String> selected = new ArrayList<>(packs.getSelectedIds());
        // The check keeps the id from being listed twice when the pack is already selected.
        if (!selected.contains("file/" + id)) {
            selected.add("file/" + id);
        }
        // The reload runs asynchronously; a failure is only logged, and returning null completes
        // the chain normally.
        server.reloadResources(selected).exceptionally(e -> {
            logger.warn("mite-be-2: reloading datapack {} failed", id, e);
            return null;
        });
    }
}
