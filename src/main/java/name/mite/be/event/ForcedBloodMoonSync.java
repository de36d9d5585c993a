/*
 * Sends each joining player a clientbound payload holding the forced day as it is read from
 * BloodMoonMobs at that moment. initialize registers the payload type with its codec and then
 * hooks the join event, so both are in place before any join.
 */
package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Tells each joining client the forced blood moon day, so its schedule matches the server's. */
public final class ForcedBloodMoonSync {
    public record Payload(long day) implements CustomPacketPayload {
        public static final Type<Payload> TYPE = new Type<>(MiteBe2.id("forced_blood_moon"));
        /**
         * The single day field is written as a variable-length long; the unset value -1 is carried
         * like any other day.
         */
        public static final StreamCodec<ByteBuf, Payload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, Payload::day, Payload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private ForcedBloodMoonSync() {
    }

    public static void initialize() {
        PayloadTypeRegistry.clientboundPlay().register(Payload.TYPE, Payload.STREAM_CODEC);
        // The value is sent only at join, so a change made while a player is connected isn't
        // pushed to them by this class.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.player, new Payload(BloodMoonMobs.forcedBloodMoonDay())));
    }
}
