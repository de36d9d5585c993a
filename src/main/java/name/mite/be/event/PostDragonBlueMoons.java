package name.mite.be.event;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;

/** Once the ender dragon has died in a world, every night there is a Blue Moon (see {@link BlueMoonSchedule}). */
public final class PostDragonBlueMoons {
    /** Set on the overworld when an ender dragon dies. */
    public static final AttachmentType<Boolean> DRAGON_KILLED = AttachmentRegistry.create(MiteBe2.id("dragon_killed"),
            builder -> builder.persistent(Codec.BOOL));

    private static MinecraftServer server;

    private PostDragonBlueMoons() {
    }

    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(started -> server = started);
        ServerLifecycleEvents.SERVER_STOPPED.register(stopped -> server = null);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity.getType() == EntityType.ENDER_DRAGON) {
                entity.level().getServer().overworld().setAttached(DRAGON_KILLED, true);
            }
        });
    }

    public static boolean isActive() {
        return server != null && server.overworld().getAttachedOrElse(DRAGON_KILLED, false);
    }
}
