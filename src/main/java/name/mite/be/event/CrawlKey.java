/*
 * Registers a serverbound payload that carries no data. When a player sends it, the server flips
 * that player's forced pose between swimming and none. initialize must run before the packet can
 * be decoded or handled.
 */
package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;

/** Server half of the crawl key: toggles the player's forced crawling (swimming) pose. */
public final class CrawlKey {
    public record Payload() implements CustomPacketPayload {
        public static final Type<Payload> TYPE = new Type<>(MiteBe2.id("toggle_crawl"));
        /**
         * The payload has no fields, so the unit codec writes nothing and decodes every packet to
         * the same instance.
         */
        public static final StreamCodec<ByteBuf, Payload> STREAM_CODEC = StreamCodec.unit(new Payload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private CrawlKey() {
    }

    public static void initialize() {
        // The type is registered with its codec before the receiver so that the server can decode
        // the packet it receives.
        PayloadTypeRegistry.serverboundPlay().register(Payload.TYPE, Payload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Payload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            // A forced pose other than swimming, including none, becomes swimming; swimming
            // becomes null, which clears the forced pose.
            player.setForcedPose(player.getForcedPose() == Pose.SWIMMING ? null : Pose.SWIMMING);
        });
    }
}
