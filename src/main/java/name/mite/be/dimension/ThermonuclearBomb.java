/*
 * Makes a specially textured player head work as a bomb. Lighting it with flint and steel on the
 * server queues a fuse, and the end-of-tick handler counts each fuse down with a countdown overlay
 * and smoke. When the fuse runs out the handler detonates it: nearby living entities are killed, a
 * flash packet goes to players in range and a blast is queued. Each blast then clears a
 * precomputed sphere of block offsets in nearest-first batches over later ticks, and draws a
 * mushroom cloud for a fixed time. Fuses and blasts sit in static lists shared by all levels, and
 * initialize must run once before any of this happens.
 */
package name.mite.be.dimension;

import com.google.common.collect.LinkedHashMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ThermonuclearBomb {
	/**
	 * createBomb writes this value into the head's profile, and isBomb matches placed heads by
	 * comparing it exactly, so changing it stops heads that are already placed from being
	 * recognized.
	 */
	public static final String TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvN2ZhZjNlZmJmZjZkN2VmNDY1ZWNhY2JjNTE3ZjRkYWQ1Y2MxYTIyNjFlYTdhNjA5ZjIxNmFhZTQ4Nzg0In19fQ==";

	/**
	 * At 20 ticks per second this is 30 seconds.
	 */
	private static final int FUSE_TICKS = 600;
	private static final int RADIUS = 35;
	/**
	 * Living entities within this distance of the center are killed, which reaches 10 blocks past
	 * the block-clearing radius.
	 */
	private static final double KILL_RADIUS = RADIUS + 10;
	private static final double COUNTDOWN_RANGE = 96;
	/**
	 * Works out to 96 * 2 + 128 = 320 blocks.
	 */
	private static final double FLASH_RANGE = COUNTDOWN_RANGE * 2 + 128;
	private static final int FLASH_TICKS = 50;
	/**
	 * Caps how many offset-table entries one blast clears per tick, so the sphere is removed over
	 * many ticks instead of all at once.
	 */
	private static final int BLOCKS_PER_TICK = 12000;
	/**
	 * The cloud is drawn for this many ticks, and a blast stays in the list at least this long
	 * even after all its blocks are cleared.
	 */
	private static final int CLOUD_TICKS = 260;
	private static final int FLAGS = 306;

	private ThermonuclearBomb() {
	}

	/**
	 * The profile UUID is a name-based UUID of the texture bytes, so every bomb stack carries the
	 * same UUID and profile.
	 */
	public static ItemStack createBomb() {
		var stack = new ItemStack(Items.PLAYER_HEAD);
		var properties = LinkedHashMultimap.<String, Property> create();
		properties.put("textures", new Property("textures", TEXTURE));
		var profile = new GameProfile(UUID.nameUUIDFromBytes(TEXTURE.getBytes(StandardCharsets.UTF_8)), "", new PropertyMap(properties));
		stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(profile));
		stack.set(DataComponents.CUSTOM_NAME, Component.literal("Thermonuclear Bomb").withStyle(ChatFormatting.WHITE));
		return stack;
	}

	/**
	 * Registers the clientbound flash payload, the flint-and-steel hook, the tick handler and the
	 * stop cleanup; calling it twice would register every handler twice.
	 */
	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(FlashPayload.TYPE, FlashPayload.STREAM_CODEC);
		UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
			var stack = player.getItemInHand(hand);
			if (!stack.is(Items.FLINT_AND_STEEL) || player.isSpectator())
				return InteractionResult.PASS;
			var pos = hit.getBlockPos();
			if (!isBomb(level, pos))
				return InteractionResult.PASS;
			// Only the server queues a fuse, but both sides return SUCCESS so the click is
			// consumed. A bomb that is already lit is not queued again and does not wear the flint
			// and steel.
			if (level instanceof ServerLevel server && !lit(server, pos)) {
				FUSES.add(new Fuse(server.dimension(), pos.immutable()));
				server.playSound(null, pos, SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1, 1);
				stack.hurtAndBreak(1, player, hand);
			}
			return InteractionResult.SUCCESS;
		});
		ServerTickEvents.END_SERVER_TICK.register(ThermonuclearBomb::tick);
		// The static lists hold level keys and positions, so they are emptied when the server
		// stops and are not carried into a later server in the same process.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			FUSES.clear();
			BLASTS.clear();
		});
	}

	/**
	 * A head with no owner profile, or with no textures property equal to TEXTURE, is never a
	 * bomb.
	 */
	public static boolean isBomb(Level level, BlockPos pos) {
		var state = level.getBlockState(pos);
		if (!state.is(Blocks.PLAYER_HEAD) && !state.is(Blocks.PLAYER_WALL_HEAD))
			return false;
		if (!(level.getBlockEntity(pos) instanceof SkullBlockEntity skull))
			return false;
		var profile = skull.getOwnerProfile();
		return profile != null && profile.partialProfile().properties().get("textures").stream().anyMatch(texture -> TEXTURE.equals(texture.value()));
	}

	/**
	 * detonate always sends FLASH_TICKS as the duration, encoded as a var-int.
	 */
	public record FlashPayload(int ticks) implements CustomPacketPayload {
		public static final Type<FlashPayload> TYPE = new Type<>(MiteBe2.id("thermonuclear_flash"));
		public static final StreamCodec<ByteBuf, FlashPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT, FlashPayload::ticks, FlashPayload::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	private static final class Fuse {
		final ResourceKey<Level> level;
		final BlockPos pos;
		int ticks = FUSE_TICKS;

		Fuse(ResourceKey<Level> level, BlockPos pos) {
			this.level = level;
			this.pos = pos;
		}
	}

	/**
	 * index counts the offset-table entries already processed, and age counts ticks since
	 * detonation.
	 */
	private static final class Blast {
		final ResourceKey<Level> level;
		final BlockPos center;
		int index;
		int age;

		Blast(ResourceKey<Level> level, BlockPos center) {
			this.level = level;
			this.center = center;
		}
	}

	private static final List<Fuse> FUSES = new ArrayList<>();

	/**
	 * A linear scan that matches on dimension key and block position.
	 */
	private static boolean lit(ServerLevel level, BlockPos pos) {
		for (var fuse : FUSES)
			if (fuse.level == level.dimension() && fuse.pos.equals(pos))
				return true;
		return false;
	}

	/**
	 * Fuses whose level is missing, whose chunk is unloaded or whose head is gone or changed are
	 * dropped without exploding. Fuses that reach zero are collected and detonated after the loop,
	 * and the blasts they create are ticked later in this same call.
	 */
	private static void tick(MinecraftServer server) {
		var fuses = FUSES.iterator();
		var detonating = new ArrayList<Fuse>();
		while (fuses.hasNext()) {
			var fuse = fuses.next();
			var level = server.getLevel(fuse.level);
			if (level == null || !level.isLoaded(fuse.pos) || !isBomb(level, fuse.pos)) {
				fuses.remove();
				continue;
			}
			// This check runs before the decrement, so the first countdown fires at 600 and shows
			// 30.
			if (fuse.ticks % 20 == 0)
				countdown(level, fuse);
			if (fuse.ticks % 4 == 0) {
				level.sendParticles(ParticleTypes.SMOKE, fuse.pos.getX() + 0.5, fuse.pos.getY() + 0.6, fuse.pos.getZ() + 0.5, 2, 0.15, 0.1, 0.15, 0.01);
			}
			// Because of the pre-decrement, a fuse that starts at 600 detonates on the 600th tick
			// after it is lit.
			if (--fuse.ticks <= 0) {
				fuses.remove();
				detonating.add(fuse);
			}
		}
		for (var fuse : detonating) {
			var level = server.getLevel(fuse.level);
			if (level != null)
				detonate(level, fuse.pos);
		}
		var blasts = BLASTS.iterator();
		while (blasts.hasNext()) {
			var blast = blasts.next();
			var level = server.getLevel(blast.level);
			// tickBlast returns true once the blast is finished; a blast whose level is missing is
			// discarded.
			if (level == null || tickBlast(level, blast))
				blasts.remove();
		}
	}

	private static void countdown(ServerLevel level, Fuse fuse) {
		// Only called when ticks is a multiple of 20, so this gives 30 at 600 and 1 at 20.
		var seconds = (fuse.ticks + 19) / 20;
		var text = Component.literal("THERMONUCLEAR DETONATION IN " + seconds).withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
		var center = Vec3.atCenterOf(fuse.pos);
		for (var player : level.players())
			if (player.position().distanceToSqr(center) <= COUNTDOWN_RANGE * COUNTDOWN_RANGE)
				player.sendOverlayMessage(text);
	}

	private static void detonate(ServerLevel level, BlockPos pos) {
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), FLAGS);
		var center = Vec3.atCenterOf(pos);
		// The box query is narrowed to a true sphere by the squared-distance filter.
		var caught = level.getEntities((Entity) null, new AABB(pos).inflate(KILL_RADIUS),
				entity -> entity.position().distanceToSqr(center) <= KILL_RADIUS * KILL_RADIUS);
		for (var entity : caught)
			if (entity instanceof LivingEntity living)
				living.hurtServer(level, level.damageSources().explosion(null, null), Float.MAX_VALUE);
			else if (!(entity instanceof ServerPlayer) && entity.position().distanceToSqr(center) <= RADIUS * RADIUS)
				entity.discard();
		// Only players in the same level within 320 blocks get the flash.
		for (var player : level.players())
			if (player.position().distanceToSqr(center) <= FLASH_RANGE * FLASH_RANGE)
				ServerPlayNetworking.send(player, new FlashPayload(FLASH_TICKS));
		level.playSound(null, pos, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 24, 0.5F);
		level.playSound(null, pos, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000, 0.6F);
		level.playSound(null, pos, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 16, 0.5F);
		particle(level, ColorParticleOption.create(ParticleTypes.FLASH, -1), center, 6, 2, 0);
		particle(level, ParticleTypes.EXPLOSION_EMITTER, center, 10, 4, 0);
		// Blasts are ticked after fuses, so the new blast gets its first tick later in this same
		// server tick.
		BLASTS.add(new Blast(level.dimension(), pos.immutable()));
	}

	/**
	 * Positions above or below the build height, in unloaded chunks, or already air are skipped
	 * and never revisited. Blocks with negative destroy speed survive, but the anomaly block is
	 * cleared anyway and raises a flag. The method returns true only when the table is used up and
	 * the cloud period is over.
	 */
	private static boolean tickBlast(ServerLevel level, Blast blast) {
		// offsets() also fills distances, which is read below, so it must run first.
		var table = offsets();
		var random = level.getRandom();
		var center = Vec3.atCenterOf(blast.center);
		blast.age++;
		if (blast.index < table.length) {
			var mutable = new BlockPos.MutableBlockPos();
			var air = Blocks.AIR.defaultBlockState();
			var end = Math.min(table.length, blast.index + BLOCKS_PER_TICK);
			var anomaly = false;
			for (var i = blast.index; i < end; i++) {
				var packed = table[i];
				// Removes the 128 bias; for example, a low byte of 126 gives dx = -2.
				var x = blast.center.getX() + (packed & 0xFF) - 128;
				var y = blast.center.getY() + (packed >> 8 & 0xFF) - 128;
				var z = blast.center.getZ() + (packed >> 16 & 0xFF) - 128;
				if (y < level.getMinY() || y > level.getMaxY())
					continue;
				mutable.set(x, y, z);
				if (!level.isLoaded(mutable))
					continue;
				var state = level.getBlockState(mutable);
				if (state.isAir())
					continue;
				if (state.is(EntryPointBlocks.ANOMALY))
					anomaly = true;
				else if (state.getDestroySpeed(level, mutable) < 0)
					continue;
				level.setBlock(mutable, air, FLAGS);
			}
			// The table is sorted by squared distance, so the last processed entry gives the
			// current front radius, and particles and sounds are placed on that shell.
			var radius = Math.sqrt(distances[end - 1]);
			blast.index = end;
			for (var i = 0; i < 18; i++) {
				var point = center.add(onSphere(random).scale(radius));
				particle(level, ParticleTypes.EXPLOSION, point, 1, 0.5, 0);
			}
			for (var i = 0; i < 6; i++) {
				var point = center.add(onSphere(random).scale(radius * random.nextDouble()));
				particle(level, ParticleTypes.FLAME, point, 4, 1.5, 0.08);
			}
			// Plays a rumble at a random point on the front every fourth tick.
			if (blast.age % 4 == 0) {
				var point = center.add(onSphere(random).scale(radius));
				level.playSound(null, point.x, point.y, point.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 6, 0.6F + random.nextFloat() * 0.3F);
			}
			// In the hell dimension, a batch that contained an anomaly block triggers corruption,
			// at most once per tick.
			if (anomaly && HellDimension.isHell(level))
				HellCorruption.trigger(level.getServer());
		}
		if (blast.age <= CLOUD_TICKS)
			cloud(level, blast, center, random);
		return blast.index >= table.length && blast.age > CLOUD_TICKS;
	}

	private static void cloud(ServerLevel level, Blast blast, Vec3 center, RandomSource random) {
		// rise grows in a straight line to 1 at age 120. At age 60, rise is 0.5, the stem top is
		// 34 blocks above the center and the cap radius is 13.
		var rise = Math.min(1, blast.age / 120.0);
		var top = 18 + 32 * rise;
		for (var i = 0; i < 4; i++) {
			var height = random.nextDouble() * top;
			particle(level, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, center.add((random.nextDouble() - 0.5) * 5, height, (random.nextDouble() - 0.5) * 5), 1, 0, 0.02);
		}
		var capRadius = 6 + 14 * rise;
		for (var i = 0; i < 6; i++) {
			var angle = random.nextDouble() * Math.PI * 2;
			// Taking the square root of a uniform value spreads points evenly over the disk's area
			// rather than bunching them at the center.
			var spread = capRadius * Math.sqrt(random.nextDouble());
			var point = center.add(Math.cos(angle) * spread, top + (random.nextDouble() - 0.3) * 6, Math.sin(angle) * spread);
			particle(level, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, point, 1, 0, 0.01);
		}
		// During the first 60 ticks, a ground ring of smoke spreads out from 14 blocks at 0.6
		// blocks per tick, a little below the center.
		if (blast.age < 60) {
			for (var i = 0; i < 3; i++) {
				var angle = random.nextDouble() * Math.PI * 2;
				var spread = 14 + blast.age * 0.6;
				particle(level, ParticleTypes.LARGE_SMOKE, center.add(Math.cos(angle) * spread, random.nextDouble() * 3 - 4, Math.sin(angle) * spread), 2, 1, 0.05);
			}
		}
	}

	private static void particle(ServerLevel level, ParticleOptions options, Vec3 at, int count, double spread, double speed) {
		level.sendParticles(options, true, true, at.x, at.y, at.z, count, spread, spread, spread, speed);
	}

	/**
	 * Drawing y uniformly in [-1, 1] and using ring radius sqrt(1 - y²) gives a uniform random
	 * unit vector.
	 */
	private static Vec3 onSphere(RandomSource random) {
		var y = random.nextDouble() * 2 - 1;
		var angle = random.nextDouble() * Math.PI * 2;
		var ring = Math.sqrt(1 - y * y);
		return new Vec3(Math.cos(angle) * ring, y, Math.sin(angle) * ring);
	}

	private static final List<Blast> BLASTS = new ArrayList<>();
	/**
	 * Both arrays are built together on first use and shared by every blast; distances[i] is the
	 * squared distance of offsets[i].
	 */
	private static int[] offsets;
	private static int[] distances;

	// Offsets within the blast sphere, sorted by squared distance; each packs dx, dy, dz (biased by 128) into one byte apiece.
	private static int[] offsets() {
		if (offsets != null)
			return offsets;
		// Offsets whose squared distance is above this are dropped, which is a little beyond
		// RADIUS² = 1225, so the cube's corners are cut away.
		var limit = 1260;
		var packed = new long[(RADIUS * 2 + 1) * (RADIUS * 2 + 1) * (RADIUS * 2 + 1)];
		var count = 0;
		for (var dx = -RADIUS; dx <= RADIUS; dx++) {
			for (var dy = -RADIUS; dy <= RADIUS; dy++) {
				for (var dz = -RADIUS; dz <= RADIUS; dz++) {
					var d2 = dx * dx + dy * dy + dz * dz;
					if (d2 > limit)
						continue;
					// Each biased value stays between 93 and 163, so it fits in one byte. For
					// example, dx=-2, dy=0, dz=3 packs as 126 | 128<<8 | 131<<16.
					var code = (dx + 128) | ((dy + 128) << 8) | ((dz + 128) << 16);
					// The squared distance sits in the upper 32 bits, so sorting the longs orders
					// entries by distance first and breaks ties by packed code.
					packed[count++] = ((long) d2 << 32) | code;
				}
			}
		}
		var sorted = Arrays.copyOf(packed, count);
		Arrays.sort(sorted);
		var table = new int[count];
		var range = new int[count];
		for (var i = 0; i < count; i++) {
			table[i] = (int) (sorted[i] & 0xFFFFFFFFL);
			range[i] = (int) (sorted[i] >>> 32);
		}
		distances = range;
		return offsets = table;
	}
}
