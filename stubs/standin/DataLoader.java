// Stand-in host, not Minecraft's or Fabric's code: reads data/<ns>/<kind>/**.json from the class path when a server starts.
// Only the vanilla entries the mod names are made here; everything else comes from the mod's own files.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerClockManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public final class DataLoader {
	private static final String[] VANILLA_DAMAGE = {"generic", "generic_kill", "explosion", "fall"};
	/** The vanilla loot tables the mod's loot code names; empty here, as the game's own contents are not at hand. */
	private static final String[] VANILLA_LOOT = {"chests/ancient_city", "chests/bastion_bridge", "chests/bastion_hoglin_stable",
			"chests/bastion_other", "chests/bastion_treasure", "chests/simple_dungeon", "chests/abandoned_mineshaft",
			"chests/nether_bridge", "chests/pillager_outpost", "blocks/short_grass", "blocks/sand", "entities/witch",
			"entities/wither_skeleton", "entities/warden", "entities/elder_guardian", "entities/camel", "entities/wolf"};

	private DataLoader() { }

	public static void load(MinecraftServer server) {
		RegistryAccess access = server.registryAccess();
		access.registryOrCreate(Registries.ENCHANTMENT);
		access.registryOrCreate(Registries.STRUCTURE);
		Registry<DamageType> damage = access.registryOrCreate(Registries.DAMAGE_TYPE);
		for (String name : VANILLA_DAMAGE) {
			Registry.register(damage, Identifier.withDefaultNamespace(name), new DamageType(name, 0.1F));
		}
		damage.bindTag(DamageTypeTags.IS_FALL, damage.getValue(Identifier.withDefaultNamespace("fall")));
		read("damage_type").forEach((id, json) -> Registry.register(damage, id,
				new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
		loadLoot(access);
		read("recipe").forEach((id, json) -> {
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
			if (serializer == null) { throw new IllegalStateException("Unknown recipe type in " + id + ": " + json.get("type")); }
			server.getRecipeManager().add(new RecipeHolder<>(id, serializer.codec().decode(json)));
		});
		read("advancement").forEach((id, json) -> server.getAdvancements().add(
				new AdvancementHolder(id, new Advancement(json.getAsJsonObject("criteria").keySet()))));
		Registry<PlacedFeature> placed = access.registryOrCreate(Registries.PLACED_FEATURE);
		read("worldgen/placed_feature").forEach((id, json) -> {
			JsonElement feature = json.get("feature");
			JsonObject configured = feature.isJsonObject() ? feature.getAsJsonObject()
					: one("worldgen/configured_feature", Identifier.parse(feature.getAsString()));
			var codec = BuiltInRegistries.FEATURE_TYPE.getValue(Identifier.parse(configured.get("type").getAsString()));
			// Only the feature is kept; the placement list in the placed feature file is not read.
			Registry.register(placed, id, new PlacedFeature(codec.decode(configured.getAsJsonObject("config"))));
		});
		Registry<Biome> biomes = access.registryOrCreate(Registries.BIOME);
		Registry.register(biomes, Identifier.withDefaultNamespace("plains"), new Biome(0x3F76E4));
		Registry.register(biomes, Identifier.withDefaultNamespace("nether_wastes"), new Biome(0x3F76E4));
		read("worldgen/biome").forEach((id, json) -> {
			Biome biome = Registry.register(biomes, id, new Biome(json.getAsJsonObject("effects").get("water_color").getAsInt()));
			for (JsonElement step : json.getAsJsonArray("features")) {
				// The features of every generation step go into one list, so the step each belongs
				// to is lost, and only the water colour is read from the biome's effects.
				step.getAsJsonArray().forEach(feature -> biome.features().add(
						ResourceKey.create(Registries.PLACED_FEATURE, Identifier.parse(feature.getAsString()))));
			}
		});
		addLevel(server, biomes, Level.OVERWORLD, new DimensionType(-64, 384, true, Optional.of(ServerClockManager.OVERWORLD)),
				settings(Blocks.STONE.defaultBlockState(), Blocks.WATER.defaultBlockState(), 64), "plains");
		addLevel(server, biomes, Level.NETHER, new DimensionType(0, 256, false, Optional.empty()),
				settings(Blocks.NETHERRACK.defaultBlockState(), Blocks.LAVA.defaultBlockState(), 32), "nether_wastes");
		// The End is given the plains biome here, where Minecraft uses the End's own biomes;
		// likewise the overworld and Nether each get one biome only.
		addLevel(server, biomes, Level.END, new DimensionType(0, 256, false, Optional.empty()),
				settings(Blocks.END_STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), 50), "plains");
		read("dimension").forEach((id, json) -> {
			JsonObject type = one("dimension_type", Identifier.parse(json.get("type").getAsString()));
			DimensionType dimensionType = new DimensionType(type.get("min_y").getAsInt(), type.get("height").getAsInt(),
					type.get("has_skylight").getAsBoolean(), Optional.empty());
			JsonObject generator = json.getAsJsonObject("generator");
			ChunkGenerator chunks;
			String biome;
			if (generator.get("type").getAsString().equals("minecraft:flat")) {
				JsonObject flat = generator.getAsJsonObject("settings");
				List<BlockState> layers = new ArrayList<>();
				for (JsonElement layer : flat.getAsJsonArray("layers")) {
					for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) {
						layers.add(block(layer.getAsJsonObject().get("block").getAsString()));
					}
				}
				chunks = new FlatLevelSource(layers, dimensionType.minY());
				biome = flat.get("biome").getAsString();
			} else {
				JsonObject noise = one("worldgen/noise_settings", Identifier.parse(generator.get("settings").getAsString()));
				chunks = new NoiseBasedChunkGenerator(new NoiseGeneratorSettings(
						block(noise.getAsJsonObject("default_block").get("Name").getAsString()),
						block(noise.getAsJsonObject("default_fluid").get("Name").getAsString()), noise.get("sea_level").getAsInt()));
				biome = generator.getAsJsonObject("biome_source").get("biome").getAsString();
			}
			ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
			server.addLevel(new ServerLevel(server, key, Holder.direct(dimensionType), chunks));
			BiomeModifications.apply(new BiomeSelectionContext(ResourceKey.create(Registries.BIOME, Identifier.parse(biome)), key),
					biomes.getValue(Identifier.parse(biome)));
		});
	}

	private static NoiseBasedChunkGenerator settings(BlockState block, BlockState fluid, int seaLevel) {
		return new NoiseBasedChunkGenerator(new NoiseGeneratorSettings(block, fluid, seaLevel));
	}

	private static void addLevel(MinecraftServer server, Registry<Biome> biomes, ResourceKey<Level> key, DimensionType type,
			ChunkGenerator generator, String biome) {
		server.addLevel(new ServerLevel(server, key, Holder.direct(type), generator));
		BiomeModifications.apply(new BiomeSelectionContext(ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(biome)),
				key), biomes.getValue(Identifier.withDefaultNamespace(biome)));
	}

	/** Registers every table first, then lets the modify listeners add to each. */
	private static void loadLoot(RegistryAccess access) {
		Registry<LootTable> loot = access.registryOrCreate(Registries.LOOT_TABLE);
		Map<ResourceKey<LootTable>, LootTableSource> sources = new LinkedHashMap<>();
		for (String path : VANILLA_LOOT) {
			Identifier id = Identifier.withDefaultNamespace(path);
			Registry.register(loot, id, new LootTable());
			sources.put(ResourceKey.create(Registries.LOOT_TABLE, id), LootTableSource.VANILLA);
		}
		read("loot_table").forEach((id, json) -> {
			LootTable table = Registry.register(loot, id, new LootTable());
			LootTable.Builder builder = new LootTable.Builder(table);
			for (JsonElement element : json.getAsJsonArray("pools")) {
				JsonObject pool = element.getAsJsonObject();
				LootPool.Builder entries = LootPool.lootPool().setRolls(ContextIntProviders.exactly(pool.get("rolls").getAsInt()));
				for (JsonElement entry : pool.getAsJsonArray("entries")) {
					JsonObject item = entry.getAsJsonObject();
					// Every entry is read as an item with a weight that defaults to 1; functions,
					// conditions and other entry types in the file are not read, unlike
					// Minecraft's loot tables.
					entries.add(LootItem.lootTableItem(BuiltInRegistries.ITEM.getValue(Identifier.parse(item.get("name").getAsString())))
							.setWeight(item.has("weight") ? item.get("weight").getAsInt() : 1));
				}
				builder.withPool(entries);
			}
			sources.put(ResourceKey.create(Registries.LOOT_TABLE, id), LootTableSource.MOD);
		});
		sources.forEach((key, source) -> LootTableEvents.MODIFY.invoker().modifyLootTable(key,
				new LootTable.Builder(loot.getValue(key)), source, access));
	}

	private static BlockState block(String id) {
		return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
	}

	private static JsonObject one(String kind, Identifier id) { return read(kind).get(id); }

	/** Every data/<ns>/<kind>/<path>.json in the class path's folders, by id ns:path. */
	public static Map<Identifier, JsonObject> read(String kind) {
		Map<Identifier, JsonObject> files = new LinkedHashMap<>();
		// Only folders on the class path are searched: a jar entry has no data directory beneath
		// it, so its files are skipped, and a later entry with the same id replaces an earlier one
		// in the map.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path data = Path.of(entry, "data");
			if (!Files.isDirectory(data)) { continue; }
			try (Stream<Path> namespaces = Files.list(data)) {
				for (Path namespace : namespaces.toList()) {
					Path folder = namespace.resolve(kind);
					if (!Files.isDirectory(folder)) { continue; }
					try (Stream<Path> walk = Files.walk(folder)) {
						for (Path file : walk.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
							String path = folder.relativize(file).toString().replace(File.separatorChar, '/');
							try (Reader reader = Files.newBufferedReader(file)) {
								files.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString(),
										path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader).getAsJsonObject());
							}
						}
					}
				}
			} catch (IOException failure) {
				throw new UncheckedIOException(failure);
			}
		}
		return files;
	}
}
