package name.mite.be.interloper;

import java.util.List;
import java.util.SplittableRandom;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** The interlope site: a seeded spot in the overworld where a guarded item frame waits for the nameless item. */
public final class InterlopeSite {
    /** Salts the site roll. */
    private static final long SALT = 0x6a09e667f3bcc908L;
    private static final int MIN_DISTANCE = 1000;
    private static final int MAX_DISTANCE = 2000;
    /** Horizontal radius of the zone around the site where only Redacted spawn. */
    private static final int ZONE_RADIUS = 96;

    /** Where the guarded frame hangs; set once the site is built, so it is built only once. */
    private static final AttachmentType<BlockPos> FRAME = AttachmentRegistry.create(MiteBe2.id("interlope_site_frame"),
            builder -> builder.persistent(BlockPos.CODEC));

    private InterlopeSite() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ServerLevel level = server.overworld();
            BlockPos center = center(level.getSeed());
            // Waits for the chunk, so building never generates terrain.
            if (level.hasAttached(FRAME) || !level.hasChunk(center.getX() >> 4, center.getZ() >> 4)) {
                return;
            }
            BlockPos base = new BlockPos(center.getX(),
                    level.getHeight(Heightmap.Types.MOTION_BLOCKING, center.getX(), center.getZ()), center.getZ());
            level.setBlock(base, Blocks.BEDROCK.defaultBlockState(), Block.UPDATE_ALL);
            ItemFrame frame = new ItemFrame(level, base.above(), Direction.UP);
            level.addFreshEntity(frame);
            level.setAttached(FRAME, frame.getPos());
        });
    }

    /** The site's X and Z for this seed, somewhere on a ring around the origin. */
    public static BlockPos center(long seed) {
        SplittableRandom random = new SplittableRandom(seed ^ SALT);
        double angle = random.nextDouble(Math.PI * 2);
        int distance = random.nextInt(MIN_DISTANCE, MAX_DISTANCE);
        return new BlockPos((int) (Math.cos(angle) * distance), 0, (int) (Math.sin(angle) * distance));
    }

    public static ItemFrame findFrame(ServerLevel level) {
        BlockPos pos = level.getAttached(FRAME);
        if (pos == null) {
            return null;
        }
        List<ItemFrame> frames = level.getEntities(EntityType.ITEM_FRAME, new AABB(pos), InterlopeSite::isGuardedFrame);
        return frames.isEmpty() ? null : frames.get(0);
    }

    public static boolean isGuardedFrame(ItemFrame frame) {
        return frame.level() instanceof ServerLevel level && level.dimension() == Level.OVERWORLD
                && frame.getPos().equals(level.getAttached(FRAME));
    }

    public static boolean redactedOnly(ServerLevel level, BlockPos pos) {
        BlockPos center = center(level.getSeed());
        double dx = pos.getX() - center.getX();
        double dz = pos.getZ() - center.getZ();
        return level.dimension() == Level.OVERWORLD && dx * dx + dz * dz <= ZONE_RADIUS * ZONE_RADIUS;
    }
}
