// Stand-in for Minecraft's LevelStorageSource, not its code.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class LevelStorageSource {
	private final Path baseDir;

	public LevelStorageSource(Path baseDir) { this.baseDir = baseDir; }
	public boolean levelExists(String levelId) { return Files.isDirectory(baseDir.resolve(levelId)); }

	public List<Path> findLevelCandidates() throws IOException {
		try (Stream<Path> folders = Files.list(baseDir)) { return folders.filter(Files::isDirectory).toList(); }
	}

	public CompletableFuture<List<LevelSummary>> loadLevelSummaries(List<Path> candidates) {
		return CompletableFuture.supplyAsync(() -> candidates.stream().map(folder -> {
			try {
				// Each summary comes from the folder name and its modified time without reading
				// any saved level data, unlike Minecraft, which reads each level's data file.
				return new LevelSummary(folder.getFileName().toString(), Files.getLastModifiedTime(folder).toMillis(), false);
			} catch (IOException unreadable) {
				return new LevelSummary(folder.getFileName().toString(), 0, true);
			}
		}).toList());
	}

	public LevelStorageAccess createAccess(String levelId) { return new LevelStorageAccess(levelId, baseDir.resolve(levelId)); }
	public record LevelStorageAccess(String getLevelId, Path levelDirectory) { }
}
