// Stand-in host, not Minecraft's or Fabric's code: boots the mod the way Fabric Loader does, starts servers and joins players.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public final class Host {
	private static boolean booted;

	private Host() { }

	/** Once per JVM: the main entrypoints, then the client ones, then the default item components pass. */
	public static synchronized void boot() {
		if (booted) { return; }
		booted = true;
		JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
		for (String side : new String[] {"main", "client"}) {
			// Each entrypoint must be a plain class name string; Fabric also accepts objects
			// naming a value and an adapter.
			for (JsonElement entry : entrypoints.getAsJsonArray(side)) {
				Object initializer = instantiate(entry.getAsString());
				if (initializer instanceof ModInitializer main) { main.onInitialize(); } else {
					((ClientModInitializer) initializer).onInitializeClient();
				}
			}
		}
		DefaultItemComponentEvents.MODIFY.invoker().modify((predicate, modifier) -> {
			for (Item item : BuiltInRegistries.ITEM) {
				if (predicate.test(item)) { modifier.accept(new DataComponentMap.Builder(item.components()), item); }
			}
		});
	}

	public static JsonObject modJson() {
		try (var reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException failure) {
			throw new UncheckedIOException(failure);
		}
	}

	private static Object instantiate(String name) {
		try {
			return Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException failure) {
			throw new IllegalStateException("Cannot create entrypoint " + name, failure);
		}
	}

	/** Boots if needed, then starts a server on the given world folder; the game folder is its parent. */
	public static MinecraftServer startServer(Path worldDir, long seed) {
		boot();
		FabricLoader.getInstance().setGameDir(worldDir.getParent());
		MinecraftServer server = new MinecraftServer(worldDir, seed);
		server.start();
		return server;
	}

	public static ServerPlayer join(MinecraftServer server, String name, int permissionLevel) {
		// The UUID is hashed from the bare name, while Minecraft's offline players hash it with an
		// OfflinePlayer: prefix, so the two give different ids for one name.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name,
				new PropertyMap(LinkedHashMultimap.create()));
		ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
		player.setPermissionLevel(permissionLevel);
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}
}
