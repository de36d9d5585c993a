// Stand-in for Minecraft's ServerLevel, not its code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level implements WorldGenLevel {
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	/** Random ticks handed to blocks so far. */
	public int randomTicks;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> type, ChunkGenerator generator) {
		super(server, dimension, type, generator);
	}

	@Override
	public ServerLevel getLevel() { return this; }
	public ChunkGenerator getGenerator() { return generator; }
	public ServerChunkCache getChunkSource() { return chunkSource; }

	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity instanceof ServerPlayer player) { players.add(player); }
		}
		return players;
	}

	public boolean addFreshEntityWithPassengers(Entity entity) { return addFreshEntity(entity); }
	/**
	 * Fixed here, unlike Minecraft, which derives it from world difficulty, day count and the
	 * chunk's inhabited time.
	 */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2.0F); }

	/** Hands randomTickSpeed random ticks to each section that holds any block. */
	public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
		// Blocks are never ticked here, only counted, unlike Minecraft, which random-ticks that
		// many random positions in each section.
		for (LevelChunkSection section : chunk.getSections()) {
			if (!section.hasOnlyAir()) { randomTicks += randomTickSpeed; }
		}
	}

	/** Particles are only drawn; nothing here draws. */
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy,
			double dz, double speed) { return 0; }

	/**
	 * Nothing is sent and 0 is returned here, unlike Minecraft, which returns how many players
	 * were sent the particles.
	 */
	public <T extends ParticleOptions> int sendParticles(T type, boolean overrideLimiter, boolean alwaysShow, double x, double y,
			double z, int count, double dx, double dy, double dz, double speed) { return 0; }

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	/** Sent to every player in earshot: 16 blocks per unit of volume. */
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
			float pitch) {
		double range = 16.0 * Math.max(1.0F, volume);
		for (ServerPlayer player : players()) {
			if (player != except && player.distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) <= range * range) {
				player.connection.send(new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch,
						getRandom().nextLong()));
			}
		}
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) { return super.setBlock(pos, state, flags); }
}
