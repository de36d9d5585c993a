package name.mite.be.dimension;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Shared placement logic for uranium (and quartz) crystals, scattered at random
 * spots within a chunk and attached to a supporting block.
 *
 * A "mode" selects the block ({@link EntryPointBlocks#URANIUM_CRYSTAL} or
 * {@link EntryPointBlocks#QUARTZ_CRYSTAL}) and the band(s)/support:
 *
 * <ul>
 *   <li>{@link #ENTRY_POINT_URANIUM} — uranium from {@link #FLOOR_MARGIN} above the
 *       world floor up to y={@link #MAX_Y}, on netherrack or crimson nylium.</li>
 *   <li>{@link #NETHER_URANIUM} — uranium just above the world floor up to
 *       y={@link #NETHER_LOW_MAX}, or from y={@link #NETHER_HIGH_MIN} to the top,
 *       on {@link #NETHER_SUPPORT} blocks.</li>
 *   <li>{@link #NETHER_QUARTZ} — like {@link #NETHER_URANIUM}, but quartz crystals
 *       and without mushrooms.</li>
 * </ul>
 */
public final class UraniumCrystals {
    /**
     * Only ENTRY_POINT_URANIUM is checked exactly. Every other value, including an unknown one,
     * takes the nether bands and support. NETHER_QUARTZ also switches the block and skips
     * mushrooms.
     */
    public static final int ENTRY_POINT_URANIUM = 0;
    public static final int NETHER_URANIUM = 1;
    public static final int NETHER_QUARTZ = 2;

    /** Random crystal spots rolled per invocation, independent of mode. */
    private static final int ATTEMPTS = 320;
    /** Mushroom tries around each placed crystal (not for quartz). */
    private static final int MUSHROOM_ATTEMPTS = 8;
    /** How far (blocks, each way) a stand's toadstools scatter off the seed spot. */
    private static final int MUSHROOM_SPREAD = 3;

    /** Upper limit of the entry-point uranium band. */
    private static final int MAX_Y = 50;
    /** Stay this far above the world floor in the entry-point band. */
    private static final int FLOOR_MARGIN = 5;
    /** Ceiling of the low band for the nether modes. */
    private static final int NETHER_LOW_MAX = 19;
    /** Bottom limit of the high band for the nether modes. */
    private static final int NETHER_HIGH_MIN = 121;
    /** Blocks a crystal (or mushroom) may rest on. */
    private static final Predicate<BlockState> ENTRY_POINT_SUPPORT = s -> s.is(Blocks.NETHERRACK)
        || s.is(Blocks.CRIMSON_NYLIUM);
    /**
     * Used by both nether modes, and passed on to sprinkleMushrooms as the ground test.
     */
    private static final Predicate<BlockState> NETHER_SUPPORT = s -> s.is(Blocks.NETHERRACK)
        || s.is(Blocks.BASALT) || s.is(Blocks.BLACKSTONE);

    private UraniumCrystals() {
    }

    /** Sow uranium crystals in the chunk containing {@code anchor}. */
    public static boolean place(WorldGenLevel level, RandomSource random, BlockPos anchor) {
        return place(level, random, anchor, ENTRY_POINT_URANIUM);
    }

    /**
     * Sow crystals in the chunk containing {@code anchor} for the given mode
     * (see the class doc).
     *
     * @return whether anything was placed
     */
    public static boolean place(WorldGenLevel level, RandomSource random, BlockPos anchor, int mode) {
        // The bands to roll over: lists of an inclusive y-range, plus a cumulative
        // weight total, so the attempt loop can pick a band and uniform random y
        // inside it.
        int[][] bands;
        Block crystal;
        Predicate<BlockState> support;
        if (mode == ENTRY_POINT_URANIUM) {
            // If the world floor plus FLOOR_MARGIN lies above MAX_Y, this band is empty, span
            // stays 0 and nothing is placed.
            bands = new int[][] {{level.getMinY() + FLOOR_MARGIN, MAX_Y}};
            crystal = EntryPointBlocks.URANIUM_CRYSTAL;
            support = ENTRY_POINT_SUPPORT;
        } else {
            // The low band is empty when the floor is above 18. The high band is empty when
            // getMaxY() is below 121. Either one drops out of the weighting.
            bands = new int[][] {{level.getMinY() + 1, NETHER_LOW_MAX},
                {NETHER_HIGH_MIN, level.getMaxY()}};
            if (mode == NETHER_QUARTZ) {
                crystal = EntryPointBlocks.QUARTZ_CRYSTAL;
            } else {
                crystal = EntryPointBlocks.URANIUM_CRYSTAL;
            }
            support = NETHER_SUPPORT;
        }
        // total attempt weight across bands, >0 so nextInt is safe
        int span = 0;
        // Only non-empty bands add weight. For example, with floor 0 and top 127, the bands are
        // 1..19 (19) and 121..127 (7), so span is 26.
        for (int[] band : bands) {
            if (band[1] >= band[0]) {
                span += band[1] - band[0] + 1;
            }
        }
        if (span <= 0) {
            return false;
        }
        // Clearing the low four bits rounds down to the chunk corner, negatives included: -5 & ~15
        // is -16.
        int baseX = anchor.getX() & ~15;
        int baseZ = anchor.getZ() & ~15;
        boolean placed = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos supportPos = new BlockPos.MutableBlockPos();
        Direction[] allDirections = Direction.values();

        for (int i = 0; i < ATTEMPTS; i++) {
            // pick a y, weighted by band size
            int pick = random.nextInt(span);
            // The 0 never survives, because pick < span always lands in some band. With span 26,
            // pick 20 passes the low band (20 - 19 = 1) and gives y = 122.
            int y = 0;
            for (int[] band : bands) {
                int size = band[1] - band[0] + 1;
                if (size <= 0) {
                    continue;
                }
                if (pick < size) {
                    y = band[0] + pick;
                    break;
                }
                pick -= size;
            }
            pos.set(baseX + random.nextInt(16),
                y,
                baseZ + random.nextInt(16));
            BlockState at = level.getBlockState(pos);
            // Water source blocks also take a crystal, which is then waterlogged.
            FluidState fluid = level.getFluidState(pos);
            // Only a plain water source block counts. Blocks that are merely waterlogged are
            // skipped.
            boolean submerged = fluid.is(FluidTags.WATER) && fluid.isSource() && at.is(Blocks.WATER);
            if (!at.isAir() && !submerged) {
                continue;
            }
            // Starting at a random face and wrapping around tries all six faces, with none
            // favoured.
            int startSide = random.nextInt(allDirections.length);
            for (int s = 0; s < allDirections.length; s++) {
                Direction face = allDirections[(startSide + s) % allDirections.length];
                // The support sits behind the crystal, so the crystal faces away from the block it
                // rests on.
                supportPos.setWithOffset(pos, face.getOpposite());
                if (!support.test(level.getBlockState(supportPos))) {
                    continue;
                }
                level.setBlock(pos,
                    crystal.defaultBlockState()
                        .setValue(AmethystClusterBlock.FACING, face)
                        .setValue(AmethystClusterBlock.WATERLOGGED, submerged),
                    Block.UPDATE_CLIENTS);
                if (mode != NETHER_QUARTZ) {
                    sprinkleMushrooms(level, random, pos, support);
                }
                placed = true;
                // At most one crystal per attempt, so at most ATTEMPTS crystals per call.
                break;
            }
        }
        return placed;
    }

    /**
     * Place a small spot of toadstools: up to eight tries around the seed crystal,
     * only into air above sturdy support.
     */
    private static void sprinkleMushrooms(WorldGenLevel level, RandomSource random,
                                          BlockPos seed, Predicate<BlockState> support) {
        BlockPos.MutableBlockPos spot = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();
        BlockState stand = EntryPointBlocks.RADIATED_MUSHROOM.defaultBlockState();
        for (int i = 0; i < MUSHROOM_ATTEMPTS; i++) {
            // nextInt(7) - 3 gives an offset of -3..3 on each axis, a 7x7x7 cube around the seed.
            spot.set(seed.getX() + random.nextInt(MUSHROOM_SPREAD * 2 + 1) - MUSHROOM_SPREAD,
                seed.getY() + random.nextInt(MUSHROOM_SPREAD * 2 + 1) - MUSHROOM_SPREAD,
                seed.getZ() + random.nextInt(MUSHROOM_SPREAD * 2 + 1) - MUSHROOM_SPREAD);
            below.setWithOffset(spot, Direction.DOWN);
            BlockState floor = level.getBlockState(below);
            // The crystal's own spot is no longer air, so it is never overwritten.
            if (level.getBlockState(spot).isAir() && support.test(floor)
                && floor.isFaceSturdy(level, below, Direction.UP)) {
                level.setBlock(spot, stand, Block.UPDATE_CLIENTS);
            }
        }
    }
}
