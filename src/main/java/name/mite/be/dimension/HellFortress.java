package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** SKELETON: behaviour to be written under the interloper issue. */
public final class HellFortress {
	public static final AttachmentType<BlockPos> CENTER = AttachmentRegistry.create(MiteBe2.id("hell_fortress_center"),
			builder -> builder.persistent(BlockPos.CODEC));
	public static final AttachmentType<BlockPos> ANOMALY = AttachmentRegistry.create(MiteBe2.id("hell_fortress_anomaly"),
			builder -> builder.persistent(BlockPos.CODEC));

	private HellFortress() {
	}

	public static void initialize() {
	}

	public static void recordEntry(MinecraftServer server, BlockPos pos) {
	}

	public static boolean near(ServerPlayer player, double range) {
		return false;
	}

	public static void view(ServerPlayer player) {
	}
}
