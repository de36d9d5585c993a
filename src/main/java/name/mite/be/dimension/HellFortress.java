package name.mite.be.dimension;

import name.mite.be.MiteBe2;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** The fortress in Hell: its centre is picked on the first entry, and the anomaly block marks it. */
public final class HellFortress {
	public static final AttachmentType<BlockPos> CENTER = AttachmentRegistry.create(MiteBe2.id("hell_fortress_center"),
			builder -> builder.persistent(BlockPos.CODEC));
	public static final AttachmentType<BlockPos> ANOMALY = AttachmentRegistry.create(MiteBe2.id("hell_fortress_anomaly"),
			builder -> builder.persistent(BlockPos.CODEC));

	/** How far from the first entry point the fortress lies. */
	private static final int DISTANCE = 320;

	private HellFortress() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			BlockPos pos = server.overworld().getAttached(ANOMALY);
			ServerLevel hell = server.getLevel(HellDimension.LEVEL);
			// Waits for the chunk, so placing never generates terrain.
			if (pos != null && hell != null && hell.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
				hell.setBlock(pos, EntryPointBlocks.ANOMALY.defaultBlockState(), Block.UPDATE_ALL);
				server.overworld().removeAttached(ANOMALY);
			}
		});
	}

	/** The first entry only: the fortress goes at a fixed distance in a random direction, level with the entry. */
	public static void recordEntry(MinecraftServer server, BlockPos pos) {
		ServerLevel overworld = server.overworld();
		if (overworld.hasAttached(CENTER)) {
			return;
		}
		double angle = overworld.getRandom().nextDouble() * Math.PI * 2;
		BlockPos center = pos.offset((int) (Math.cos(angle) * DISTANCE), 0, (int) (Math.sin(angle) * DISTANCE));
		overworld.setAttached(CENTER, center);
		overworld.setAttached(ANOMALY, center);
	}

	public static boolean near(ServerPlayer player, double range) {
		BlockPos center = player.level().getServer().overworld().getAttached(CENTER);
		return center != null && HellDimension.isHell(player.level())
				&& player.distanceToSqr(Vec3.atCenterOf(center)) <= range * range;
	}

	/** Turns the client's camera to the fortress. */
	public static void view(ServerPlayer player) {
		BlockPos center = player.level().getServer().overworld().getAttached(CENTER);
		if (center != null) {
			Vec3 target = Vec3.atCenterOf(center);
			ServerPlayNetworking.send(player, new Interloper.PullPayload(Interloper.PULL_FOCUS, target.x, target.y, target.z));
		}
	}
}
