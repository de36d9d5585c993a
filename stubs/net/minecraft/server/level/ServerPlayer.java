// Stand-in for Minecraft's ServerPlayer, not its code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl connection;
	private final MinecraftServer server;
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private int permissionLevel;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.server = server;
		this.connection = new ServerGamePacketListenerImpl(server, this);
	}

	@Override
	public ServerLevel level() { return (ServerLevel) super.level(); }

	/** The client follows its own player into another level. */
	@Override
	public void setLevel(Level level) {
		super.setLevel(level);
		if (Minecraft.getInstance().player == this) { Minecraft.getInstance().level = level; }
	}

	public void sendSystemMessage(Component message) { connection.send(new ClientboundSystemChatPacket(message, false)); }
	public void sendOverlayMessage(Component message) { connection.send(new ClientboundSystemChatPacket(message, true)); }

	public ServerPlayer teleport(TeleportTransition transition) {
		setLevel(transition.newLevel());
		snapTo(transition.position().x(), transition.position().y(), transition.position().z(), transition.yRot(), transition.xRot());
		setDeltaMovement(transition.deltaMovement());
		transition.postTeleportTransition().onTransition(this);
		return this;
	}

	/** Closes the open menu, opens the new one and, for the client's own player, its screen. */
	public void openMenu(MenuProvider provider) {
		if (containerMenu != null) { closeContainer(); }
		// Menu ids keep counting up here, unlike Minecraft, which wraps them within 1 to 100.
		containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
		if (Minecraft.getInstance().player == this) {
			Minecraft.getInstance().setScreen(MenuScreens.create(containerMenu, getInventory(), provider.getDisplayName()));
		}
	}

	public void closeContainer() {
		containerMenu.removed(this);
		// Null here, unlike Minecraft, which returns the player to their inventory menu rather
		// than leaving none open.
		containerMenu = null;
		if (Minecraft.getInstance().player == this) { Minecraft.getInstance().setScreen(null); }
	}

	public PlayerAdvancements getAdvancements() { return advancements; }
	public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
	public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }
	/**
	 * The level is set directly here, whereas Minecraft reads it from the server's operator list.
	 */
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }
}
