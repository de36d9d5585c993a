// Stand-in for Minecraft's Level, not its code.
// Blocks live in chunk sections (every chunk counts as loaded); entities in a plain list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter, AttachmentTarget {
	public static final ResourceKey<Level> OVERWORLD = key("overworld");
	public static final ResourceKey<Level> NETHER = key("the_nether");
	public static final ResourceKey<Level> END = key("the_end");

	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final RandomSource random = RandomSource.create();
	private final WeatherData weather = new WeatherData();
	protected final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final Holder<DimensionType> dimensionType;
	protected final ChunkGenerator generator;

	protected Level(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType, ChunkGenerator generator) {
		this.server = server;
		this.dimension = dimension;
		this.dimensionType = dimensionType;
		this.generator = generator;
	}

	private static ResourceKey<Level> key(String name) {
		return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
	}

	@Override
	public Map<AttachmentType<?>, Object> standin$attachments() { return attachments; }
	public ResourceKey<Level> dimension() { return dimension; }
	public Holder<DimensionType> dimensionTypeRegistration() { return dimensionType; }
	/**
	 * Fixed at false in this stub, so every level acts as the server's; Minecraft's client levels
	 * return true.
	 */
	public boolean isClientSide() { return false; }
	public MinecraftServer getServer() { return server; }
	public RegistryAccess registryAccess() { return server.registryAccess(); }
	public DamageSources damageSources() { return new DamageSources(registryAccess()); }
	public RandomSource getRandom() { return random; }
	public WeatherData getWeatherData() { return weather; }
	public long getSeed() { return server.getWorldData().seed(); }
	public long getOverworldClockTime() { return server.clockManager().getOverworldTicks(); }
	public int getMinY() { return dimensionType.value().minY(); }
	public int getHeight() { return dimensionType.value().height(); }

	/** The highest y inside the world. */
	public int getMaxY() { return getMinY() + getHeight() - 1; }
	/**
	 * Only the height range is checked here and every chunk counts as present, unlike Minecraft,
	 * which also needs the chunk loaded and x and z inside the world's limits.
	 */
	public boolean isLoaded(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() <= getMaxY(); }
	public boolean hasChunk(int x, int z) { return true; }

	public LevelChunk getChunk(int x, int z) {
		return chunks.computeIfAbsent(((long) x << 32) ^ (z & 0xFFFFFFFFL), key -> new LevelChunk(this, new ChunkPos(x, z), generator));
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		if (!isLoaded(pos)) { return Blocks.AIR.defaultBlockState(); }
		return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getSection((pos.getY() - getMinY()) >> 4)
				.getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
	}

	/** Places the state; a new block brings its block entity, a replaced one loses it. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (!isLoaded(pos)) { return false; }
		BlockState old = getChunk(pos.getX() >> 4, pos.getZ() >> 4).getSection((pos.getY() - getMinY()) >> 4)
				.setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
		if (old.getBlock() != state.getBlock()) {
			blockEntities.remove(pos);
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntity blockEntity = entityBlock.newBlockEntity(pos.immutable(), state);
				blockEntity.setLevel(this);
				blockEntities.put(pos.immutable(), blockEntity);
			}
		}
		return !old.equals(state);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

	/** One above the highest non-air block of the column. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = getMaxY(); y >= getMinY(); y--) {
			if (!getBlockState(pos.set(x, y, z)).isAir()) { return y + 1; }
		}
		return getMinY();
	}

	public boolean canSeeSky(BlockPos pos) {
		return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
	}

	public boolean isDay() {
		return dimensionType.value().hasSkyLight() && Math.floorMod(getOverworldClockTime(), 24000L) < 13000L;
	}

	/** Light of the block itself, or full daylight under open sky. */
	public int getMaxLocalRawBrightness(BlockPos pos) {
		int sky = isDay() && canSeeSky(pos) ? 15 : 0;
		return Math.max(sky, getBlockState(pos).getLightEmission());
	}

	public boolean addFreshEntity(Entity entity) {
		if (!entities.contains(entity)) { entities.add(entity); }
		return true;
	}

	public void removeEntity(Entity entity) { entities.remove(entity); }
	public List<Entity> getAllEntities() { return List.copyOf(entities); }

	@SuppressWarnings("unchecked")
	public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity.getType() == type && entity.getBoundingBox().intersects(area) && filter.test((T) entity)) {
				found.add((T) entity);
			}
		}
		return found;
	}

	public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity)) { found.add(entity); }
		}
		return found;
	}

	/** Whether no block with collision overlaps the entity's box. */
	public boolean noCollision(Entity entity) {
		AABB box = entity.getBoundingBox();
		for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX(), box.minY(), box.minZ()),
				BlockPos.containing(box.maxX() - 1.0E-7, box.maxY() - 1.0E-7, box.maxZ() - 1.0E-7))) {
			if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) { return false; }
		}
		return true;
	}

	/** Walks the ray in small steps; the first block with collision stops it. */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 step = context.getTo().subtract(from);
		int steps = Math.max(1, (int) Math.ceil(step.length() / 0.2));
		for (int i = 1; i <= steps; i++) {
			Vec3 point = from.add(step.scale((double) i / steps));
			BlockPos pos = BlockPos.containing(point.x(), point.y(), point.z());
			if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
				return new BlockHitResult(HitResult.Type.BLOCK, point, pos);
			}
		}
		return new BlockHitResult(HitResult.Type.MISS, context.getTo(), BlockPos.containing(context.getTo().x(),
				context.getTo().y(), context.getTo().z()));
	}
}
