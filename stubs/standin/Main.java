// Stand-in host, not Minecraft's or Fabric's code: the start. Boots the mod, joins one player and reads the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
	private static final String MOD = "mite-be-2";

	private Main() { }

	public static void main(String[] args) throws Exception {
		Trace.sink = System.out::println;
		MinecraftServer server = Host.startServer(Path.of("run", "world").toAbsolutePath(), 20261210L);
		ServerPlayer player = Host.join(server, "Player", 4);
		StringBuilder levels = new StringBuilder();
		for (ServerLevel level : server.getAllLevels()) { levels.append(' ').append(level.dimension().identifier()); }
		System.out.println("[start] " + MOD + ": " + count(BuiltInRegistries.ITEM) + " items, " + count(BuiltInRegistries.BLOCK)
				+ " blocks, " + count(BuiltInRegistries.ENTITY_TYPE) + " entity types, " + count(BuiltInRegistries.MOB_EFFECT)
				+ " effects, " + count(BuiltInRegistries.POTION) + " potions, " + count(BuiltInRegistries.RECIPE_SERIALIZER)
				+ " recipe serializers, " + count(BuiltInRegistries.MENU) + " menus; client: " + EntityRenderers.count() + " renderers, "
				+ ModelLayerRegistry.count() + " model layers, " + MenuScreens.count() + " screens, " + KeyMappingHelper.count()
				+ " keys, " + ClientPlayNetworking.count() + " receivers; levels:" + levels
				+ "; dev mode " + Boolean.getBoolean("fabric.development"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			// /tick step is handled here by running that many server ticks at once and is never
			// sent as a command; Minecraft's own /tick step only advances a frozen game.
			if (line.startsWith("/tick step ")) {
				int ticks = Integer.parseInt(line.substring("/tick step ".length()).trim());
				for (int i = 0; i < ticks; i++) {
					server.tickServer();
				}
				System.out.println("[server] stepped " + ticks + " ticks");
			} else if (line.startsWith("/")) {
				player.connection.handleChatCommand(line.substring(1));
			} else if (!line.isBlank()) {
				player.connection.handleChat(line);
			}
			player = server.getPlayerList().getPlayers().get(0);
		}
		server.stopServer();
		System.out.println("[server] stopped");
	}

	private static long count(Registry<?> registry) {
		return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).count();
	}
}
