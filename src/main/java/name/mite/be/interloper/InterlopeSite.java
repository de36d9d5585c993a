package name.mite.be.interloper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ItemFrame;

/** SKELETON: behaviour to be written under the interloper issue. */
public final class InterlopeSite {
    private InterlopeSite() {
    }

    public static void initialize() {
    }

    public static BlockPos center(long seed) {
        return new BlockPos(0, 0, 0);
    }

    public static ItemFrame findFrame(ServerLevel level) {
        return null;
    }

    public static boolean isGuardedFrame(ItemFrame frame) {
        return false;
    }

    public static boolean redactedOnly(ServerLevel level, BlockPos pos) {
        return false;
    }
}
