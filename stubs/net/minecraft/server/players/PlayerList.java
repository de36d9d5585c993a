// Stand-in for Minecraft's PlayerList, not its code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) { this.server = server; }
	public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

	public ServerPlayer getPlayer(UUID id) {
		for (ServerPlayer player : players) {
			if (player.getUUID().equals(id)) { return player; }
		}
		return null;
	}

	/**
	 * Fixed at 10 in this stub; Minecraft returns the view distance the server is configured with.
	 */
	public int getViewDistance() { return 10; }
	/** The stand-in keeps no save files. */
	public void saveAll() { }

	/** Joins at the overworld's surface at the origin; the first player is the client's. */
	public void placeNewPlayer(ServerPlayer player) {
		players.add(player);
		place(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> { }, server);
	}

	/** A new player at the overworld spawn, keeping the profile's permission level and the attachments that are copied on death. */
	public ServerPlayer respawn(ServerPlayer old, boolean alive) {
		ServerPlayer fresh = new ServerPlayer(server, server.overworld(), old.getGameProfile());
		fresh.setPermissionLevel(old.createCommandSourceStack().permissionLevel());
		for (Map.Entry<AttachmentType<?>, Object> attachment : old.standin$attachments().entrySet()) {
			if (alive || attachment.getKey().copyOnDeath()) {
				fresh.standin$attachments().put(attachment.getKey(), attachment.getValue());
			}
		}
		old.level().removeEntity(old);
		players.set(players.indexOf(old), fresh);
		place(fresh);
		ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
		return fresh;
	}

	private void place(ServerPlayer player) {
		ServerLevel overworld = server.overworld();
		player.snapTo(0.5, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
		overworld.addFreshEntity(player);
		// Minecraft's PlayerList never sets the client's player; this stub points the client at
		// the first player placed, or at the same player again after a respawn.
		if (Minecraft.getInstance().player == null || Minecraft.getInstance().player.getUUID().equals(player.getUUID())) {
			Minecraft.getInstance().player = player;
			Minecraft.getInstance().level = overworld;
		}
	}

	public void remove(ServerPlayer player) {
		players.remove(player);
		player.level().removeEntity(player);
	}
}
