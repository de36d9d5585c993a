/*
 * Runs a two-step chat flow that ends in deleting the engine. promptKey puts a player in a
 * key-waiting set; handleChat, hooked to the chat allow event, compares the SHA-256 hex of each
 * message from that player with KEY_HASH, moves the player on a match to a confirm-waiting set,
 * and swallows the message. The next message from a confirming player is always consumed, and "y"
 * calls trigger. trigger marks the world as deleted, marks the targets as emptied, sends each one
 * a payload with the level id, and moves them into the empty dimension. Pending steps live in two
 * static sets keyed by player UUID.
 */
package name.mite.be.dimension;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.mixin.MinecraftServerStorageAccessor;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Deletes the engine once the right key and a confirmation are typed in chat.
 */
public final class EngineDelete {
	// SHA-256 of the expected key, as lowercase hex
	private static final String KEY_HASH = "dbb46d6591cbcebf88f21d8ba84a34342bae3384f95e32c30c313e525350ea08";

	/**
	 * Persistent flag stored on the overworld; isDeleted reads it with a false default, so a world
	 * that never had it set counts as not deleted.
	 */
	public static final AttachmentType<Boolean> DELETED = AttachmentRegistry.create(MiteBe2.id("engine_deleted"), builder -> builder.persistent(Codec.BOOL));

	/**
	 * Server-to-client payload carrying the storage level id; initialize registers it as
	 * clientbound, which must happen before trigger sends it.
	 */
	public record EngineDeletePayload(String levelId) implements CustomPacketPayload {
		public static final Type<EngineDeletePayload> TYPE = new Type<>(MiteBe2.id("engine_delete"));
		public static final StreamCodec<ByteBuf, EngineDeletePayload> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.STRING_UTF8, EngineDeletePayload::levelId, EngineDeletePayload::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/**
	 * A UUID is in at most one of these sets, because promptKey clears the confirm step and
	 * handleChat moves a player from one set to the other.
	 */
	private static final Set<UUID> AWAITING_KEY = new HashSet<>();
	private static final Set<UUID> AWAITING_CONFIRM = new HashSet<>();

	private EngineDelete() {
	}

	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(EngineDeletePayload.TYPE, EngineDeletePayload.STREAM_CODEC);
		ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> handleChat(sender, message.signedContent()));
		// Clearing on stop keeps a pending step from carrying over into another server started in
		// the same process.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			AWAITING_KEY.clear();
			AWAITING_CONFIRM.clear();
		});
	}

	/** Whether the engine has been previously deleted in this world. */
	public static boolean isDeleted(MinecraftServer server) {
		return server.overworld().getAttachedOrElse(DELETED, false);
	}

	/** Starts the flow: waits for the key in chat. */
	public static void promptKey(ServerPlayer player) {
		// Restarting the flow drops any pending confirmation, so the key has to be typed again
		// before "y" counts.
		AWAITING_CONFIRM.remove(player.getUUID());
		AWAITING_KEY.add(player.getUUID());
	}

	/** Consumes a chat message while the flow is in progress. Returns false to swallow it. */
	private static boolean handleChat(ServerPlayer sender, String content) {
		UUID id = sender.getUUID();
		// Trimming means extra spaces around the key still hash to the same value.
		String typed = content.trim();

		// The confirm step is checked first and always consumes the message; anything but "y" (any
		// case) ends the flow, and the player needs promptKey again.
		if (AWAITING_CONFIRM.contains(id)) {
			AWAITING_CONFIRM.remove(id);
			if (typed.equalsIgnoreCase("y")) {
				trigger(sender);
			}
			return false;
		}

		// A wrong key leaves the player waiting and lets the message through to chat, since
		// control falls through to return true.
		if (AWAITING_KEY.contains(id) && hash(typed).equals(KEY_HASH)) {
			AWAITING_KEY.remove(id);
			AWAITING_CONFIRM.add(id);
			sender.sendSystemMessage(Component.literal("delete engine (y/n)").withStyle(ChatFormatting.RED));
			return false;
		}

		return true;
	}

	private static void trigger(ServerPlayer triggerer) {
		MinecraftServer server = triggerer.level().getServer();

		// Once the flag is set, later confirmations do nothing, so the deletion runs at most once
		// per world.
		if (isDeleted(server)) {
			return;
		}
		server.overworld().setAttached(DELETED, true);
		String levelId = levelId(server);

		// triggerer and everyone inside the empty dimension
		Set<ServerPlayer> targets = new HashSet<>();
		targets.add(triggerer);
		ServerLevel empty = server.getLevel(EmptyDimension.LEVEL);
		if (empty != null) {
			targets.addAll(empty.players());
		}

		for (ServerPlayer player : targets) {
			// The flag is set even if EmptyDimension.send fails for lack of the level, so
			// EmptyDimension's tick and respawn hooks keep sending the player there later.
			player.setAttached(HellCorruption.EMPTIED, true);
			ServerPlayNetworking.send(player, new EngineDeletePayload(levelId));
			EmptyDimension.send(player);
		}
	}

	private static String levelId(MinecraftServer server) {
		// Reads the level id through an accessor on the server's storage access.
		return ((MinecraftServerStorageAccessor) server).mitebe2$storage().getLevelId();
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first; for byte 0xA3, (b >> 4) is -6
	 * after sign extension, and & 0xF gives 0xA, so the output is "a3". Character.forDigit yields
	 * lowercase, matching KEY_HASH.
	 */
	private static String hash(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder out = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return out.toString();
		} catch (Exception exception) {
			// A digest failure yields a string that no typed key can match against the stored
			// hash.
			return "";
		}
	}
}
