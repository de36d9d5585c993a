package name.mite.be.dimension;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.entity.ModEntities;
import name.mite.be.entity.RedactedEntity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Corruption of the dimension once it has been triggered: per-player
 * terrain shifts with a screen tint, and finally the wipe of the chunks
 * around players who stayed through the whole sequence.
 */
public final class HellCorruption {
	/** Set on the overworld once the corruption has been triggered. */
	public static final AttachmentType<Boolean> CORRUPTED = AttachmentRegistry.create(
			MiteBe2.id("entry_point_corrupted"), builder -> builder.persistent(Codec.BOOL));

	/**
	 * Marks players who died in the corrupted dimension or stayed through
	 * the full sequence; kept across death.
	 */
	public static final AttachmentType<Boolean> EMPTIED = AttachmentRegistry.create(MiteBe2.id("s_interlope_emptied"),
			builder -> builder.persistent(Codec.BOOL).copyOnDeath().initializer(() -> Boolean.FALSE));

	/** Ticks in the corrupted dimension at which the second shift and the dissolve happen. */
	private static final int SECOND_SHIFT = 400;
	private static final int DISSOLVE = 800;

	/** Tint alpha sent with the first and the second shift. */
	private static final int FIRST_TINT = 28;
	private static final int SECOND_TINT = 56;
	/** Chunk radii around the player for shifting and wiping. */
	private static final int GLITCH_RADIUS = 3;
	private static final int WIPE_RADIUS = 5;

	/**
	 * Per-tick budgets: columns applied, and non-air blocks removed by the wipe. Air cells scanned
	 * during the wipe cost nothing.
	 */
	private static final int COLUMNS_PER_TICK = 900;
	private static final int BLOCKS_PER_TICK = 40_000;
	/** Only the slice around the surface is rewritten, not the full column height. */
	private static final int WINDOW_BELOW = 20;
	private static final int WINDOW_ABOVE = 16;
	/** Largest column displacement, either way. */
	private static final int MAX_SHIFT = 12;

	/** Block update flags used for every change made here. */
	private static final int FLAGS = 306;

	/** Tells the client which tint alpha to draw. */
	public record TintLevelPayload(int alpha) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<TintLevelPayload> TYPE = new CustomPacketPayload.Type<>(
				MiteBe2.id("entry_point_tint"));
		public static final StreamCodec<ByteBuf, TintLevelPayload> STREAM_CODEC = StreamCodec
				.composite(ByteBufCodecs.VAR_INT, TintLevelPayload::alpha, TintLevelPayload::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** x and z are world coordinates; shift moves the column, hollow opens it. */
	private record Column(int x, int z, int shift, boolean hollow, boolean speckle) {
	}

	/**
	 * Ticks each player has spent in the corrupted dimension. A player absent for one tick loses
	 * the entry and starts over at the first shift.
	 */
	private static final Map<UUID, Integer> SEQUENCE = new HashMap<>();
	private static final ArrayDeque<Column> COLUMNS = new ArrayDeque<>();
	private static final ArrayDeque<ChunkPos> WIPE_QUEUE = new ArrayDeque<>();
	/**
	 * Chunks ever queued for wiping. It is cleared only when the server stops, so each chunk is
	 * queued at most once per run, and one dropped while unloaded is never queued again.
	 */
	private static final Set<ChunkPos> WIPE_SEEN = new HashSet<>();
	/**
	 * Resume point inside the chunk at the head of WIPE_QUEUE, so the wipe can stop mid-section
	 * when the budget runs out.
	 */
	private static int wipeSection;
	private static int wipeIndex;

	private HellCorruption() {
	}

	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(TintLevelPayload.TYPE, TintLevelPayload.STREAM_CODEC);

		ServerTickEvents.END_SERVER_TICK.register(HellCorruption::tick);

		// Dying in the dimension after the trigger counts the same as staying through, and
		// copyOnDeath keeps the mark on the respawned player.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			if (entity instanceof ServerPlayer player && HellDimension.isHell(player.level())
					&& isCorrupted(player.level().getServer())) {
				player.setAttached(EMPTIED, true);
			}
		});

		// The queues and counters are static and outlive the server, so they are reset before
		// another world is loaded in the same process.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			SEQUENCE.clear();
			COLUMNS.clear();
			WIPE_QUEUE.clear();
			WIPE_SEEN.clear();
			wipeSection = 0;
			wipeIndex = 0;
		});
	}

	public static boolean isCorrupted(MinecraftServer server) {
		return server.overworld().getAttachedOrElse(CORRUPTED, false);
	}

	public static void trigger(MinecraftServer server) {
		// Runs once; later calls return here and leave watchers and entities alone.
		if (isCorrupted(server)) {
			return;
		}
		// Set before the dimension lookup, so the flag holds even when the dimension is missing.
		server.overworld().setAttached(CORRUPTED, true);
		// Cancel the pending anomaly and the watchers.
		server.overworld().removeAttached(HellFortress.ANOMALY);
		HellWatchers.clear();
		ServerLevel hell = server.getLevel(HellDimension.LEVEL);
		if (hell == null) {
			return;
		}
		// Kill every living redacted entity near any player in the dimension.
		List<RedactedEntity> redacted = new ArrayList<>();
		for (ServerPlayer player : hell.players()) {
			redacted.addAll(hell.getEntities(ModEntities.REDACTED, player.getBoundingBox().inflate(256.0),
					RedactedEntity::isAlive));
		}
		for (RedactedEntity entity : redacted) {
			if (entity.isAlive()) {
				entity.kill(hell);
			}
		}
	}

	private static void tick(MinecraftServer server) {
		if (!isCorrupted(server)) {
			return;
		}
		ServerLevel hell = server.getLevel(HellDimension.LEVEL);
		if (hell == null) {
			return;
		}

		Set<UUID> present = new HashSet<>();
		for (ServerPlayer player : hell.players()) {
			// Spectators are not counted as present, so becoming one drops the player's progress.
			if (player.isSpectator()) {
				continue;
			}
			UUID id = player.getUUID();
			present.add(id);
			// Absent players start at -1, so their first tick here is tick 0 and brings the first
			// shift at once.
			int ticks = SEQUENCE.getOrDefault(id, -1) + 1;
			SEQUENCE.put(id, ticks);

			if (ticks == 0) {
				shift(hell, player);
				ServerPlayNetworking.send(player, new TintLevelPayload(FIRST_TINT));
			} else if (ticks == SECOND_SHIFT) {
				shift(hell, player);
				ServerPlayNetworking.send(player, new TintLevelPayload(SECOND_TINT));
			} else if (ticks == DISSOLVE) {
				player.setAttached(EMPTIED, true);
				dissolve(player);
			}
		}

		// Anyone who left or died loses their progress, and coming back restarts the sequence.
		SEQUENCE.keySet().retainAll(present);
		// Column and wipe work is shared by all players and keeps running even with nobody
		// present.
		tickColumns(hell);
		tickWipe(hell);
	}

	/**
	 * Queues column displacements, hollows and speckles for the chunks
	 * around this player; tickColumns applies them.
	 */
	private static void shift(ServerLevel hell, ServerPlayer player) {
		RandomSource random = hell.getRandom();
		// Centered on the player's current chunk.
		ChunkPos center = player.chunkPosition();
		for (int cx = -GLITCH_RADIUS; cx <= GLITCH_RADIUS; cx++) {
			for (int cz = -GLITCH_RADIUS; cz <= GLITCH_RADIUS; cz++) {
				int chunkX = center.x() + cx;
				int chunkZ = center.z() + cz;
				/*
				 * Most chunks shift as a whole; a strip within each chunk
				 * gets a shift of its own.
				 */
				int wholeChunk = random.nextFloat() < 0.3f ? 0 : randomShift(random);
				boolean stripAlongX = random.nextBoolean();
				// A strip starting near the far edge is cut at the chunk border, so it can be
				// narrower than stripLength.
				int stripFrom = random.nextInt(16);
				int stripLength = 1 + random.nextInt(4);
				int stripShift = randomShift(random);
				boolean hollow = random.nextFloat() < 0.2f;
				// At most 11, so the 4x4 hollow always fits inside the chunk.
				int hollowFromX = random.nextInt(12);
				int hollowFromZ = random.nextInt(12);
				for (int x = 0; x < 16; x++) {
					for (int z = 0; z < 16; z++) {
						int along = stripAlongX ? x : z;
						int shift = along >= stripFrom && along < stripFrom + stripLength ? stripShift : wholeChunk;
						boolean hollowed = hollow && x >= hollowFromX && x < hollowFromX + 4 && z >= hollowFromZ
								&& z < hollowFromZ + 4;
						boolean speckle = random.nextFloat() < 0.03f;
						if (shift != 0 || hollowed || speckle) {
							COLUMNS.add(new Column((chunkX << 4) + x, (chunkZ << 4) + z, shift, hollowed, speckle));
						}
					}
				}
			}
		}
	}

	private static int randomShift(RandomSource random) {
		// nextInt(11) gives 0 to 10, so the magnitude is 2 to 12; a shift is never 0 or 1 either
		// way.
		int magnitude = 2 + random.nextInt(MAX_SHIFT - 1);
		return random.nextBoolean() ? magnitude : -magnitude;
	}

	/**
	 * Applies up to COLUMNS_PER_TICK queued columns. Reads the whole
	 * source window before writing anything, so a shift up never reads
	 * cells it has already overwritten.
	 */
	private static void tickColumns(ServerLevel hell) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockState air = Blocks.AIR.defaultBlockState();
		BlockState glitch = EntryPointBlocks.GLITCH.defaultBlockState();
		for (int done = 0; done < COLUMNS_PER_TICK && !COLUMNS.isEmpty(); done++) {
			Column column = COLUMNS.poll();
			if (!hell.hasChunk(column.x() >> 4, column.z() >> 4)) {
				// Columns in unloaded chunks are dropped.
				continue;
			}
			int surface = hell.getHeight(Heightmap.Types.WORLD_SURFACE, column.x(), column.z());
			// The window stays one block inside the build height. With a surface of 64 it spans y
			// 44 to 80.
			int fromY = Math.max(hell.getMinY() + 1, surface - WINDOW_BELOW);
			int toY = Math.min(hell.getMaxY() - 1, surface + WINDOW_ABOVE);
			if (toY <= fromY) {
				continue;
			}
			/*
			 * Reach a full MAX_SHIFT past the window either way so every
			 * write below has its source; outside the build height reads
			 * as air.
			 */
			BlockState[] source = new BlockState[toY - fromY + 1 + 2 * MAX_SHIFT];
			for (int i = 0; i < source.length; i++) {
				int y = fromY - MAX_SHIFT + i;
				source[i] = y < hell.getMinY() || y > hell.getMaxY()
						? air
						: hell.getBlockState(pos.set(column.x(), y, column.z()));
			}
			for (int y = fromY; y <= toY; y++) {
				// A positive shift reads from below and so raises the column. With fromY 44 and
				// shift 5, y 44 reads source[7], the block at y 39.
				BlockState block = source[y - column.shift() - fromY + MAX_SHIFT];
				// A hollow column is emptied from the window bottom up to the surface height,
				// before any speckle is placed.
				if (column.hollow() && y <= surface) {
					block = air;
				}
				// A speckled column turns the block just below its shifted surface into glitch.
				if (column.speckle() && y == surface - 1 + column.shift() && !block.isAir()) {
					block = glitch;
				}
				int at = y - fromY + MAX_SHIFT;
				// Unchanged cells are skipped to save block updates. Identity comparison works
				// because block states are shared instances.
				if (source[at] != block) {
					hell.setBlock(pos.set(column.x(), y, column.z()), block, FLAGS);
				}
			}
		}
	}

	/** Queueing only: the wipe itself is amortised by tickWipe. */
	private static void dissolve(ServerPlayer player) {
		ChunkPos center = player.chunkPosition();
		List<ChunkPos> fresh = new ArrayList<>();
		for (int cx = -WIPE_RADIUS; cx <= WIPE_RADIUS; cx++) {
			for (int cz = -WIPE_RADIUS; cz <= WIPE_RADIUS; cz++) {
				ChunkPos chunk = new ChunkPos(center.x() + cx, center.z() + cz);
				if (WIPE_SEEN.add(chunk)) {
					fresh.add(chunk);
				}
			}
		}
		// Nearest rings come first, so the ground under the player goes before outer chunks. The
		// full area is 11 by 11, 121 chunks, fewer if some were already queued.
		fresh.sort((a, b) -> Integer.compare(center.getChessboardDistance(a), center.getChessboardDistance(b)));
		WIPE_QUEUE.addAll(fresh);
	}

	private static void tickWipe(ServerLevel hell) {
		BlockState air = Blocks.AIR.defaultBlockState();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int budget = BLOCKS_PER_TICK;
		while (!WIPE_QUEUE.isEmpty() && budget > 0) {
			ChunkPos chunkPos = WIPE_QUEUE.peekFirst();
			// getChunkNow never loads a chunk; one that is not loaded right now is dropped from
			// the queue.
			LevelChunk chunk = hell.getChunkSource().getChunkNow(chunkPos.x(), chunkPos.z());
			if (chunk == null) {
				nextChunk();
				continue;
			}
			LevelChunkSection[] sections = chunk.getSections();
			while (wipeSection < sections.length && budget > 0) {
				LevelChunkSection section = sections[wipeSection];
				// All-air sections are skipped without spending budget.
				if (section.hasOnlyAir()) {
					wipeSection++;
					wipeIndex = 0;
					continue;
				}
				int baseY = chunk.getSectionYFromSectionIndex(wipeSection) << 4;
				// Index layout is x in the low four bits, then z, then y. Index 300 is x 12, z 2,
				// y 1.
				while (wipeIndex < 4096 && budget > 0) {
					int x = wipeIndex & 15;
					int z = (wipeIndex >> 4) & 15;
					int y = wipeIndex >> 8;
					wipeIndex++;
					if (!section.getBlockState(x, y, z).isAir()) {
						pos.set(chunkPos.getMinBlockX() + x, baseY + y, chunkPos.getMinBlockZ() + z);
						hell.setBlock(pos, air, FLAGS);
						// Only actual removals count against the budget.
						budget--;
					}
				}
				if (wipeIndex >= 4096) {
					wipeSection++;
					wipeIndex = 0;
				}
			}
			// Advance only after the last section; otherwise the same chunk is resumed next tick.
			if (wipeSection >= sections.length) {
				nextChunk();
			}
		}
	}

	private static void nextChunk() {
		WIPE_QUEUE.pollFirst();
		wipeSection = 0;
		wipeIndex = 0;
	}
}
