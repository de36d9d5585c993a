package name.mite.be.interloper;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.HellFortress;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.LevelResource;

/**
 * The log that lands next to the world when a pull is taken: plain text, every
 * pull, the player's position and facing. Entries are kept in the overworld's
 * attachments and the whole file is rewritten on every pull, together with
 * failed sync blocks and ciphered appended data.
 */
public final class InterlopeLog {
    private static final String FILE_NAME = "interlope.log";
    private static final String RULE = "================================================================";
    private static final String LINE = "----------------------------------------------------------------";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);

    // Shift applied to capital letters before the result is Base64-encoded.
    private static final int CIPHER_SHIFT = 19;

    // One rendered entry per pull. The file on disk is only ever a render of this.
    public static final AttachmentType<List<String>> ENTRIES = AttachmentRegistry.create(
            MiteBe2.id("interlope_log_entries"),
            builder -> builder.persistent(Codec.STRING.listOf())
    );

    // The date stamped into the header, fixed at the first pull.
    public static final AttachmentType<String> CREATED = AttachmentRegistry.create(
            MiteBe2.id("interlope_log_created"),
            builder -> builder.persistent(Codec.STRING)
    );

    // Set once a pull has been denied.
    public static final AttachmentType<Boolean> DENIED = AttachmentRegistry.create(
            MiteBe2.id("interlope_log_denied"),
            builder -> builder.persistent(Codec.BOOL)
    );

    /**
     * One stamp per appended message, recorded the first time the message shows
     * up and reused in every write after that.
     */
    public static final AttachmentType<List<String>> SYNCS = AttachmentRegistry.create(
            MiteBe2.id("interlope_log_syncs"),
            builder -> builder.persistent(Codec.STRING.listOf())
    );

    private InterlopeLog() {
    }

    public static void initialize() {
        // Nothing to register; the log is written as each pull happens.
    }

    public static void append(MinecraftServer server, ServerPlayer player) {
        append(server, player, "ACCEPTED");
    }

    public static void appendDenied(MinecraftServer server, ServerPlayer player) {
        // Persisted, so the denial message stays in every later write.
        server.overworld().setAttached(DENIED, true);
        // DENIED is set before the write in this same call, so the denial message appears straight
        // away.
        append(server, player, "NO ACCESS");
    }

    private static void append(MinecraftServer server, ServerPlayer player, String status) {
        ServerLevel overworld = server.overworld();
        LocalDateTime now = LocalDateTime.now();

        String stamp = now.format(STAMP);
        // Only the first pull sets the header date. Later pulls keep it.
        if (!overworld.hasAttached(CREATED)) {
            overworld.setAttached(CREATED, stamp);
        }

        // Copied because the List.of() default, and possibly the stored list, cannot be added to.
        List<String> entries = new ArrayList<>(overworld.getAttachedOrElse(ENTRIES, List.of()));
        // Numbers are 1-based from the stored count, so the third pull prints "PULL #003". Above
        // 999 the field just widens.
        entries.add(entry(entries.size() + 1, stamp, player, status));
        overworld.setAttached(ENTRIES, entries);

        write(server, overworld, entries, now);
    }

    private static String entry(int number, String stamp, ServerPlayer player, String status) {
        StringBuilder out = new StringBuilder();
        out.append('[').append(stamp).append("] PULL #").append(String.format(Locale.ROOT, "%03d", number)).append('\n');
        out.append("    player : ").append(player.getGameProfile().name()).append('\n');
        out.append("    dim    : ").append(player.level().dimension().identifier()).append('\n');
        out.append("    pos    : ").append(String.format(Locale.ROOT, "X %.4f Y %.4f Z %.4f",
                player.getX(), player.getY(), player.getZ())).append('\n');
        out.append("    facing : ").append(String.format(Locale.ROOT, "yaw %.4f pitch %.4f",
                Mth.wrapDegrees(player.getYRot()), player.getXRot())).append('\n');
        out.append("    status : ").append(status);
        return out.toString();
    }

    private static void write(MinecraftServer server, ServerLevel overworld, List<String> entries, LocalDateTime last) {
        long seed = overworld.getSeed();

        StringBuilder body = new StringBuilder();
        body.append(RULE).append('\n');
        body.append(FILE_NAME).append('\n');
        body.append("world   : ").append(server.getWorldData().getLevelName()).append('\n');
        body.append("seed    : ").append(seed).append('\n');
        // The fallback applies only when CREATED is absent. append sets it before writing.
        body.append("created : ").append(overworld.getAttachedOrElse(CREATED, last.format(STAMP))).append('\n');
        body.append("handler : s.interlope.pull (bridge.java.mc)").append('\n');
        body.append(RULE).append("\n\n");

        for (String entry : entries) {
            body.append(entry).append("\n\n");
        }

        // Appended messages: the fortress coordinates, then the denial.
        List<String> messages = new ArrayList<>();
        BlockPos fortress = overworld.getAttached(HellFortress.CENTER);
        if (fortress != null) {
            messages.add(appended(cipher("COORDINATES = HELL. " + fortress.getX() + " " + fortress.getY()
                    + " " + fortress.getZ())));
        }
        if (overworld.getAttachedOrElse(DENIED, false)) {
            messages.add(appended(DENIED_MESSAGE));
        }

        // Messages without a stamp yet get the current time, kept from then on.
        List<String> syncs = new ArrayList<>(overworld.getAttachedOrElse(SYNCS, List.of()));
        // Stamps only ever grow in number and are matched to messages by position, so a message
        // keeps the time it was first written.
        if (syncs.size() < messages.size()) {
            while (syncs.size() < messages.size()) {
                syncs.add(last.format(STAMP));
            }
            overworld.setAttached(SYNCS, syncs);
        }

        int length = body.length();
        // The first block is always stamped with the current time and the size of the header and
        // entries.
        body.append(sync(last, length, 0));
        for (int i = 0; i < messages.size(); i++) {
            // Each later sync reports a larger file.
            length += messages.get(i).length() + 420 * (i + 1);
            body.append(sync(LocalDateTime.parse(syncs.get(i), STAMP), length, i + 1));
        }

        body.append(LINE).append('\n');
        body.append("APPENDED DATA [origin: unregistered]").append('\n');
        body.append(LINE).append("\n\n\n");

        body.append(LINE).append('\n');
        body.append("APPENDED DATA [origin: unregistered] FAILED").append('\n');
        body.append(LINE).append('\n');
        // The ciphered site line for this seed.
        body.append(encoded(seed)).append('\n');
        body.append(LINE).append("\n\n");

        for (String message : messages) {
            body.append(message);
        }
        body.append(LINE).append("\n\n\n\n\n");

        body.append("end of log. do not rename this file.").append('\n');

        Path file = server.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
        try {
            // Files.writeString truncates by default, so each pull replaces the whole file.
            Files.writeString(file, body.toString(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // Losing the log is not worth crashing a server.
        }
    }

    private static String appended(String data) {
        return LINE + "\nAPPENDED DATA [origin: unregistered]\n" + LINE + "\n"
                + data + "\n" + LINE + "\n\n";
    }

    /**
     * A block of fake upload attempts, all failing, stamped in seconds after the
     * given time.
     */
    private static String sync(LocalDateTime at, int bytes, int attempt) {
        // One decimal of KiB: 2570 becomes "2.5 KB".
        String size = String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0);

        StringBuilder out = new StringBuilder();
        out.append(LINE).append('\n');
        // Attempt 0 prints "SYNC" and attempt 1 prints "SYNC (2)". The label is one above the
        // index.
        out.append(attempt == 0 ? "SYNC" : "SYNC (" + (attempt + 1) + ")").append('\n');
        out.append(LINE).append('\n');
        // Times are offset by 1, 1, 6, 16 and 36 seconds from the block's stamp.
        out.append(clock(at, 1)).append(" uploading interlope.log -> socket.relay.example:27015").append('\n');
        out.append(clock(at, 1)).append(" handshake ............. no reply").append('\n');
        out.append(clock(at, 6)).append(" retry 1/3 ............. no reply").append('\n');
        out.append(clock(at, 16)).append(" retry 2/3 ............. no reply").append('\n');
        out.append(clock(at, 36)).append(" retry 3/3 ............. ")
                .append(attempt == 0 ? "connection refused" : attempt == 1 ? "connection reset" : "handshake rejected").append('\n');
        out.append(clock(at, 36)).append(" UPLOAD FAILED (0 / ").append(size).append(" sent)").append('\n');
        out.append(clock(at, 36)).append(" host reports status: ONLINE").append('\n');
        out.append(clock(at, 36)).append(" local copy retained").append('\n');
        out.append('\n');
        return out.toString();
    }

    private static String clock(LocalDateTime base, int seconds) {
        return "[" + base.plusSeconds(seconds).format(CLOCK) + "]";
    }

    private static String encoded(long seed) {
        // The site's coordinates for this seed.
        BlockPos site = InterlopeSite.center(seed);
        // floorMod keeps the number in 100000..999999 even for negative seeds. Seed -1 gives
        // 899999 + 100000 = 999999.
        String plain = "FSKY01>SRC>BRIDGE HELD OPEN / ORIGIN UNREGISTERED / "
                + (100_000 + Math.floorMod(seed, 900_000L)) + "+1"
                + " / LOCATION: " + site.getX() + " " + site.getZ()
                + " / 4 VOID DUST + 1 ERROR = [ ]";
        return cipher(plain);
    }

    private static String cipher(String plain) {
        StringBuilder shifted = new StringBuilder(plain.length());
        for (char c : plain.toCharArray()) {
            // Only A–Z are shifted, wrapping at Z: 'A' becomes 'T' and 'Z' becomes 'S'. Digits,
            // lowercase and punctuation pass through unchanged.
            shifted.append(c >= 'A' && c <= 'Z' ? (char) ('A' + (c - 'A' + CIPHER_SHIFT) % 26) : c);
        }
        return Base64.getEncoder().encodeToString(shifted.toString().getBytes(StandardCharsets.UTF_8));
    }

    // Appended to the log once a pull has been denied; stored encoded.
    private static final String DENIED_MESSAGE = decodeKey("FRwSCx0daQ4bCwAPAghpDxQeEhRubxwOGBkNFWxuEgk=");

    /** Base64, then XOR 0x5A. */
    private static String decodeKey(String encoded) {
        byte[] bytes = Base64.getDecoder().decode(encoded);
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the same byte is its own inverse, so one pass turns the stored bytes back
            // into text.
            bytes[i] = (byte) (bytes[i] ^ 0x5A);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
