package name.mite.be.dimension;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Tracks furnaces that are burning uranium, via a persistent attachment on the
 * furnace block entity.
 */
public final class UraniumFurnaces {
    private static final double CAMPFIRE_RADIATION = 5550.0;

    private static final double FURNACE_RADIATION = 1300.0;

    public static final double MULTIPLIER = 12.807692307692308;
    /** Persistent flag marking a furnace as burning uranium. */
    public static final AttachmentType<Boolean> BURNING = AttachmentRegistry.create(
        MiteBe2.id("uranium_burning"),
        b -> b.persistent(Codec.BOOL));

    private UraniumFurnaces() {
    }

    /** Loads the class so the attachment type gets registered. */
    public static void initialize() {
    }

    /** Whether the furnace at {@code pos} is lit and flagged as burning uranium. */
    public static boolean burningUranium(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The FURNACE check must come first. getValue throws for a state that lacks LIT.
        if (!state.is(Blocks.FURNACE) || !state.getValue(BlockStateProperties.LIT)) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        // If the attachment is absent, this reads false. A flagged furnace that has gone out also
        // reads false, because LIT is checked first.
        return blockEntity instanceof FurnaceBlockEntity furnace
            && furnace.getAttachedOrElse(BURNING, false);
    }
}
