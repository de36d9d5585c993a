package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

/** SKELETON: behaviour to be written under the schedules issue. */
public final class WeatherEvents {
    public record SkyPayload(int sky, boolean poisonRain) implements CustomPacketPayload {
        public static final Type<SkyPayload> TYPE = new Type<>(MiteBe2.id("weather_sky"));
        public static final StreamCodec<ByteBuf, SkyPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SkyPayload::sky, ByteBufCodecs.BOOL, SkyPayload::poisonRain, SkyPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private WeatherEvents() {
    }

    public static void initialize() {
    }

    public static String skyName(int type) {
        return "none";
    }

    public static long skyLength(int type) {
        return 0;
    }

    public static long skyStart(int type, long day) {
        return 0;
    }

    public static int scheduledSky(long seed, long day) {
        return 0;
    }

    public static int activeSky() {
        return 0;
    }

    public static void forceSky(MinecraftServer server, int type) {
    }

    public static void stopAll(MinecraftServer server) {
    }

    public static void forcePoisonRain(MinecraftServer server) {
    }

    public static boolean isPoisonRain(MinecraftServer server) {
        return false;
    }

    public static boolean scheduledDialogue(long seed, long day) {
        return false;
    }

    public static void forceDialogue() {
    }

    public static boolean isFreeDay(long day) {
        return true;
    }

    public static void setClientState(int sky, boolean poisonRain) {
    }
}
