package name.mite.be.ambiance;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.SplittableRandom;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Server side: once per overworld day, decides whether the day is active and, if so, tells
 * overworld players as each segment start is passed. Segment ids are indexes into SEGMENT_TICKS
 * and bits in PLAYED.
 */
public final class Ambiance {
	public static final int NOON = 0;
	public static final int EVENING = 1;
	public static final int NIGHT = 2;

	// Overworld time-of-day tick at which each segment (noon, evening, night) starts.
	private static final int[] SEGMENT_TICKS = {1800, 10000, 15300};

	// The first this many days are always active.
	private static final long GUARANTEED_DAYS = 2;
	// Chance that any later day is active.
	private static final double DAILY_CHANCE = 0.5;

	// XOR'd with the seed so the daily roll differs from other seed-derived randomness.
	private static final long SALT = 0x5e1f0a17c3d9b204L;

	// Ticks per Minecraft day.
	private static final long DAY_LENGTH = 24000L;

	public record AmbiancePayload(int segment) implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<AmbiancePayload> TYPE = new CustomPacketPayload.Type<>(
			MiteBe2.id("ambiance")
		);
		public static final StreamCodec<ByteBuf, AmbiancePayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, AmbiancePayload::segment, AmbiancePayload::new
		);

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	// Current minecraft day.
	public static final AttachmentType<Long> DAY = AttachmentRegistry.create(
		MiteBe2.id("ambiance_day"), builder -> builder.persistent(Codec.LONG)
	);
	// rollActive(seed, day) for DAY above.
	public static final AttachmentType<Boolean> ACTIVE = AttachmentRegistry.create(
		MiteBe2.id("ambiance_active"), builder -> builder.persistent(Codec.BOOL)
	);
	// Bit mask of the segments already played today.
	public static final AttachmentType<Integer> PLAYED = AttachmentRegistry.create(
		MiteBe2.id("ambiance_played"), builder -> builder.persistent(Codec.INT)
	);

	private Ambiance() {
	}

	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(AmbiancePayload.TYPE, AmbiancePayload.STREAM_CODEC);
		ServerTickEvents.END_SERVER_TICK.register(Ambiance::tick);
	}

	private static void tick(MinecraftServer server) {
		ServerLevel overworld = server.getLevel(Level.OVERWORLD);
		if (overworld == null) {
			return;
		}
		long dayTime = overworld.getOverworldClockTime();
		// floorDiv and floorMod keep timeOfDay in 0..23999 even for negative clock times. For
		// example, 30000 gives day 1 at tick 6000, and -1 gives day -1 at tick 23999.
		long day = Math.floorDiv(dayTime, DAY_LENGTH);
		long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);

		// On a new day, roll activation again and clear the played segments.
		if (!overworld.hasAttached(DAY) || overworld.getAttachedOrElse(DAY, -1L) != day) {
			overworld.setAttached(DAY, day);
			overworld.setAttached(ACTIVE, rollActive(overworld.getSeed(), day));
			overworld.setAttached(PLAYED, 0);
		}
		if (!overworld.getAttachedOrElse(ACTIVE, false)) {
			return;
		}

		// Mark and send every segment that has been reached but not yet played.
		int played = overworld.getAttachedOrElse(PLAYED, 0);
		// Segments are checked in order, so a time jump past several starts sends each missed one
		// in the same tick. Jumping to 16000 sends 0, 1 and 2.
		for (int segment = 0; segment < SEGMENT_TICKS.length; segment++) {
			int bit = 1 << segment;
			if ((played & bit) == 0 && timeOfDay >= SEGMENT_TICKS[segment]) {
				played |= bit;
				// Sent to every player in the overworld.
				for (ServerPlayer player : overworld.players()) {
					ServerPlayNetworking.send(player, new AmbiancePayload(segment));
				}
			}
		}
		overworld.setAttached(PLAYED, played);
	}

	// Roll for whether day is active.
	private static boolean rollActive(long seed, long day) {
		// Negative days are guaranteed too.
		if (day < GUARANTEED_DAYS) {
			return true;
		}
		// The same seed and day always give the same answer, so a roll recomputed later matches.
		// The multiply spreads consecutive days apart, and overflow just wraps.
		return new SplittableRandom(seed ^ SALT ^ (day * 0x9E3779B97F4A7C15L)).nextDouble() < DAILY_CHANCE;
	}
}
