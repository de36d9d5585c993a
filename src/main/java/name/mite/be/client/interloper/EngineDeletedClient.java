package name.mite.be.client.interloper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import name.mite.be.dimension.EngineDelete;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;

/**
 * Client side of {@link EngineDelete}: keeps a marker file holding the level id sent by
 * the server, and can open that level again.
 */
public final class EngineDeletedClient {
	/**
	 * Cached flag set by mark or refresh. It can lag behind marker changes made elsewhere until
	 * refresh is called.
	 */
	private static boolean deleted;

	private EngineDeletedClient() {
	}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(EngineDelete.EngineDeletePayload.TYPE,
				(packet, context) -> mark(packet.levelId()));
	}

	/** Re-reads whether the marker file exists. */
	public static void refresh() {
		deleted = Files.exists(marker());
	}

	public static boolean deleted() {
		return deleted;
	}

	public static String levelId() {
		try {
			// Gives an empty string when the marker is missing or unreadable. Surrounding
			// whitespace is trimmed.
			return Files.exists(marker()) ? Files.readString(marker()).trim() : "";
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Overwrites any earlier marker. The deleted flag is set only after the write succeeds.
	 */
	private static void mark(String levelId) {
		try {
			Path marker = marker();
			Files.createDirectories(marker.getParent());
			Files.writeString(marker, levelId);
			deleted = true;
		} catch (IOException ignored) {
			// Best-effort; the marker is simply not written.
		}
	}

	private static Path marker() {
		return FabricLoader.getInstance().getConfigDir().resolve("mite-be-2").resolve("engine.deleted");
	}

	/** Opens the marked level if it is a plain, existing level id; otherwise the most recently played one. */
	public static void load(Minecraft minecraft) {
		String levelId = levelId();
		// Only a bare folder name is opened. Empty, ".", "..", any path separator or an unknown
		// level falls back to the most recent level.
		if (!levelId.isEmpty() && !levelId.equals(".") && !levelId.equals("..") && !levelId.contains("/")
				&& !levelId.contains("\\") && minecraft.getLevelSource().levelExists(levelId)) {
			minecraft.createWorldOpenFlows().openWorld(levelId, () -> {
			});
		} else {
			loadMostRecent(minecraft);
		}
	}

	private static void loadMostRecent(Minecraft minecraft) {
		try {
			LevelStorageSource source = minecraft.getLevelSource();
			// Picks the enabled level with the latest last-played time, and ties keep the first
			// one seen. It continues on the client executor, and an empty or all-disabled list
			// opens nothing.
			source.loadLevelSummaries(source.findLevelCandidates()).thenAcceptAsync(levels -> {
				LevelSummary best = null;
				for (LevelSummary level : levels) {
					if (!level.isDisabled() && (best == null || level.getLastPlayed() > best.getLastPlayed())) {
						best = level;
					}
				}
				if (best != null) {
					String levelId = best.getLevelId();
					minecraft.createWorldOpenFlows().openWorld(levelId, () -> {
					});
				}
			}, minecraft);
		} catch (Exception ignored) {
			// Best-effort; nothing is opened on failure.
		}
	}
}
