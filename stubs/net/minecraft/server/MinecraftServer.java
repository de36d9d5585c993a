// Stand-in for Minecraft's MinecraftServer, not its code.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
	/**
	 * Fixed here, unlike Minecraft, which reads the random tick speed from a game rule that
	 * defaults to 3.
	 */
	private static final int RANDOM_TICK_SPEED = 3;
	private final LevelStorageSource.LevelStorageAccess storageSource;
	private final WorldData worldData;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final RegistryAccess registryAccess = new RegistryAccess();
	private final RecipeManager recipeManager = new RecipeManager();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ServerClockManager clockManager = new ServerClockManager();
	private final Commands commands = new Commands();
	private final PackRepository packRepository;
	private int tickCount;
	private int reloads;

	public MinecraftServer(Path worldDir, long seed) {
		this.storageSource = new LevelStorageSource(worldDir.getParent()).createAccess(worldDir.getFileName().toString());
		this.worldData = new WorldData(worldDir.getFileName().toString(), seed);
		this.packRepository = new PackRepository(worldDir.resolve("datapacks"));
	}

	/** Makes the world folder, loads the data files, makes the levels and fires the start events. */
	public void start() {
		try {
			Files.createDirectories(storageSource.levelDirectory());
		} catch (IOException failure) {
			throw new UncheckedIOException(failure);
		}
		CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(registryAccess),
				Commands.CommandSelection.INTEGRATED);
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
		standin.DataLoader.load(this);
		packRepository.reload();
		Minecraft.getInstance().setLevelSource(new LevelStorageSource(storageSource.levelDirectory().getParent()));
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
	}

	public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

	/** One tick: clocks, entities, furnaces and random ticks near players, the tick events, then the client's tick. */
	public void tickServer() {
		tickCount++;
		clockManager.tick();
		for (ServerLevel level : levels.values()) {
			for (Entity entity : level.getAllEntities()) {
				if (!entity.isRemoved()) { entity.tick(); }
			}
			// Only furnaces tick here, unlike Minecraft, which ticks every ticking block entity in
			// loaded chunks.
			for (BlockEntity blockEntity : level.blockEntities()) {
				if (blockEntity instanceof AbstractFurnaceBlockEntity furnace) {
					AbstractFurnaceBlockEntity.serverTick(level, furnace.getBlockPos(), furnace.getBlockState(), furnace);
				}
			}
			// Only the chunk each player stands in gets random ticks here, unlike Minecraft, which
			// ticks every chunk within simulation distance of a player.
			for (ServerPlayer player : level.players()) {
				level.tickChunk(level.getChunk(player.getBlockX() >> 4, player.getBlockZ() >> 4), RANDOM_TICK_SPEED);
			}
		}
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
		// The client's end-of-tick event fires inside the server tick here, whereas in Minecraft
		// the client runs its own tick loop.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
	}

	/**
	 * Nothing is saved on stop here, unlike Minecraft, which saves players and levels while
	 * shutting down.
	 */
	public void stopServer() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Minecraft.getInstance());
		Minecraft.getInstance().player = null;
		Minecraft.getInstance().level = null;
		for (ServerPlayer player : playerList.getPlayers()) { playerList.remove(player); }
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}

	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
	public PlayerList getPlayerList() { return playerList; }
	public int getTickCount() { return tickCount; }
	public Path getWorldPath(LevelResource resource) { return storageSource.levelDirectory().resolve(resource.id()).normalize(); }
	public WorldData getWorldData() { return worldData; }
	public RegistryAccess registryAccess() { return registryAccess; }
	public RecipeManager getRecipeManager() { return recipeManager; }
	public ServerAdvancementManager getAdvancements() { return advancements; }
	public ServerClockManager clockManager() { return clockManager; }
	public Commands getCommands() { return commands; }
	public PackRepository getPackRepository() { return packRepository; }

	/** Selects the given packs and counts a reload of the server's data. */
	public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
		packRepository.reload();
		packRepository.setSelected(new ArrayList<>(selectedIds));
		reloads++;
		return CompletableFuture.completedFuture(null);
	}

	public int reloads() { return reloads; }
}
