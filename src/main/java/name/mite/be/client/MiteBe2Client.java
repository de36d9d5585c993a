/*
 * Sets up the client side once at startup: it registers three spider model layers, binds each mod
 * entity type to a renderer built from texture paths, starts the client helpers, installs
 * receivers for the sky and forced blood moon packets, and maps each menu type to the screen that
 * draws it. Entity renderer and screen providers are only stored here and run later, when the game
 * builds renderers or opens a menu. Each custom spider layer constant handed to a renderer is also
 * registered below with a mesh supplier, so the layer can be baked.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.client.ambiance.AmbianceClient;
import name.mite.be.client.anvil.TieredAnvilScreen;
import name.mite.be.client.backpack.AncientMetalBackpackScreen;
import name.mite.be.client.compat.SimpleBloodCompat;
import name.mite.be.client.furnace.TieredFurnaceScreen;
import name.mite.be.client.interloper.EngineDeletedClient;
import name.mite.be.client.interloper.InterloperArrival;
import name.mite.be.client.interloper.InterloperTint;
import name.mite.be.client.interloper.RadiationTint;
import name.mite.be.client.mooninfuser.MoonInfuserScreen;
import name.mite.be.client.render.GlowSpiderRenderer;
import name.mite.be.client.render.HellhoundRenderer;
import name.mite.be.client.render.InterloperRenderer;
import name.mite.be.client.render.MegaBruteRenderer;
import name.mite.be.client.render.PlayerShapedRenderer;
import name.mite.be.client.render.RedactedRenderer;
import name.mite.be.client.render.TexturedCreeperRenderer;
import name.mite.be.client.render.TexturedIronGolemRenderer;
import name.mite.be.client.render.TexturedSkeletonRenderer;
import name.mite.be.client.render.TexturedSlimeRenderer;
import name.mite.be.client.render.TexturedZombieRenderer;
import name.mite.be.client.woodcutter.WoodcutterScreen;
import name.mite.be.entity.ModEntities;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.WeatherEvents;
import name.mite.be.furnace.TieredFurnaceMenu;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.interloper.Interloper;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.spoilage.FoodStorageMenuTypes;
import name.mite.be.woodcutter.WoodcutterMenuTypes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.resources.Identifier;

/**
 * Client entry point; the spider layer constants and the scale constant are shared between the
 * layer registrations and the spider renderers in the same method.
 */
public class MiteBe2Client implements ClientModInitializer {
	// Scale applied to the spider body for the smaller spider layers.
	private static final float CAVE_SPIDER_SCALE = 0.7f;

	// Own layers, so they can be reshaped without changing any other spiders.
	private static final ModelLayerLocation PLAINS_SPIDER_LAYER = new ModelLayerLocation(MiteBe2.id("plains_spider"), "main");
	/**
	 * Registered below with caveSpiderLayer, so this layer gets the 0.7 scaled body instead of the
	 * full size plains layer.
	 */
	private static final ModelLayerLocation WOOD_SPIDER_LAYER = new ModelLayerLocation(MiteBe2.id("wood_spider"), "main");
	/**
	 * Same scaled body as the wood spider layer, but a separate location so the two can diverge.
	 */
	private static final ModelLayerLocation DEMON_SPIDER_LAYER = new ModelLayerLocation(MiteBe2.id("demon_spider"), "main");

	/**
	 * Builds the vanilla spider body mesh and scales every part by CAVE_SPIDER_SCALE, so a part 16
	 * units long becomes 11.2 units.
	 */
	private static LayerDefinition caveSpiderLayer() {
		return SpiderModel.createSpiderBodyLayer().apply(MeshTransformer.scaling(CAVE_SPIDER_SCALE));
	}

	/**
	 * Called once by the loader on the client; the order here is grouped by kind, and the
	 * registrations store providers rather than building anything yet.
	 */
	@Override
	public void onInitializeClient() {
		// The plains layer keeps the unscaled vanilla spider body; only the wood and demon layers
		// shrink it.
		ModelLayerRegistry.registerModelLayer(PLAINS_SPIDER_LAYER, SpiderModel::createSpiderBodyLayer);
		// Wood and demon spiders use the scaled-down spider body.
		ModelLayerRegistry.registerModelLayer(WOOD_SPIDER_LAYER, MiteBe2Client::caveSpiderLayer);
		ModelLayerRegistry.registerModelLayer(DEMON_SPIDER_LAYER, MiteBe2Client::caveSpiderLayer);
		// Each provider lambda runs when the renderer set is built, receiving the renderer context
		// c.
		EntityRenderers.register(ModEntities.REDACTED, RedactedRenderer::new);
		EntityRenderers.register(Interloper.TYPE, InterloperRenderer::new);
		// Each zombie-shaped mob uses its own texture.
		EntityRenderers.register(ModEntities.GHOUL, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/ghoul.png")));
		EntityRenderers.register(ModEntities.ZOMBIE_CALLER, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/zombie_caller.png")));
		EntityRenderers.register(ModEntities.REVENANT, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/revenant.png")));
		EntityRenderers.register(ModEntities.STONE_ELEMENTAL, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/stone_elemental.png")));
		EntityRenderers.register(ModEntities.NETHERRACK_ELEMENTAL, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/netherrack_elemental.png")));
		EntityRenderers.register(ModEntities.OBSIDIAN_ELEMENTAL, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/obsidian_elemental.png")));
		// Player-shaped model rather than zombie or skeleton, with its own texture.
		EntityRenderers.register(ModEntities.SHADOW, c -> new PlayerShapedRenderer<>(c, MiteBe2.id("textures/entity/mob/shadow.png")));
		// Skeleton-shaped mobs go through TexturedSkeletonRenderer with their own texture.
		EntityRenderers.register(ModEntities.LONGDEAD, c -> new TexturedSkeletonRenderer(c, MiteBe2.id("textures/entity/mob/longdead.png")));
		EntityRenderers.register(ModEntities.BONE_LORD, c -> new TexturedSkeletonRenderer(c, MiteBe2.id("textures/entity/mob/bone_lord.png")));
		// Uses the vanilla wither skeleton renderer.
		EntityRenderers.register(ModEntities.WITHER_SKELETON_KING, WitherSkeletonRenderer::new);
		// Uses its own renderer class with no texture argument passed here.
		EntityRenderers.register(ModEntities.MEGA_BRUTE, MegaBruteRenderer::new);
		// Shares the bone lord texture.
		EntityRenderers.register(ModEntities.BIG_BONE_LORD, c -> new TexturedSkeletonRenderer(c, MiteBe2.id("textures/entity/mob/bone_lord.png")));
		// Uses the vanilla cave spider layer rather than a layer of its own; the last argument
		// works out to 0.7 / 1.25 = 0.56, the same value passed as a literal for the demon and
		// wood spiders.
		EntityRenderers.register(ModEntities.PHASE_SPIDER, c -> new GlowSpiderRenderer<>(c, ModelLayers.CAVE_SPIDER, MiteBe2.id("textures/entity/mob/phase_spider.png"), MiteBe2.id("textures/entity/mob/phase_spider_glow.png"), CAVE_SPIDER_SCALE / 1.25f));
		// Draws the demon spider layer, whose mesh is already scaled to 0.7, and also passes 0.56
		// plus a separate glow texture.
		EntityRenderers.register(ModEntities.DEMON_SPIDER, c -> new GlowSpiderRenderer<>(c, DEMON_SPIDER_LAYER, MiteBe2.id("textures/entity/mob/demon_spider.png"), MiteBe2.id("textures/entity/mob/demon_spider_glow.png"), 0.56f));
		// Iron golem model drawn with the obsidian golem texture.
		EntityRenderers.register(ModEntities.OBSIDIAN_GOLEM, c -> new TexturedIronGolemRenderer(c, MiteBe2.id("textures/entity/mob/obsidian_golem.png")));
		// Creeper model with its own texture.
		EntityRenderers.register(ModEntities.GLITCHED_CREEPER, c -> new TexturedCreeperRenderer(c, MiteBe2.id("textures/entity/mob/glitched_creeper.png")));
		EntityRenderers.register(ModEntities.INFERNAL_CREEPER, c -> new TexturedCreeperRenderer(c, MiteBe2.id("textures/entity/mob/infernal_creeper.png")));
		EntityRenderers.register(ModEntities.PLAINS_CREEPER, c -> new TexturedCreeperRenderer(c, MiteBe2.id("textures/entity/mob/plains_creeper.png")));
		EntityRenderers.register(ModEntities.SNOW_CREEPER, c -> new TexturedCreeperRenderer(c, MiteBe2.id("textures/entity/mob/snow_creeper.png")));
		// Plains spider pairs the unscaled plains layer with 0.8, where the wood and demon spiders
		// pair a scaled layer with 0.56.
		EntityRenderers.register(ModEntities.PLAINS_SPIDER, c -> new GlowSpiderRenderer<>(c, PLAINS_SPIDER_LAYER, MiteBe2.id("textures/entity/mob/plains_spider.png"), MiteBe2.id("textures/entity/mob/plains_spider_glow.png"), 0.8f));
		EntityRenderers.register(ModEntities.WOOD_SPIDER, c -> new GlowSpiderRenderer<>(c, WOOD_SPIDER_LAYER, MiteBe2.id("textures/entity/mob/wood_spider.png"), MiteBe2.id("textures/entity/mob/wood_spider_glow.png"), 0.56f));
		EntityRenderers.register(ModEntities.PLAINS_ZOMBIE, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/plains_zombie.png")));
		EntityRenderers.register(ModEntities.SNOW_ZOMBIE, c -> new TexturedZombieRenderer(c, MiteBe2.id("textures/entity/mob/snow_zombie.png")));
		// The hellhound renderer takes a base texture and a glow texture, like the spider
		// renderers.
		EntityRenderers.register(ModEntities.HELLHOUND, c -> new HellhoundRenderer(
			c, MiteBe2.id("textures/entity/mob/hellhound.png"), MiteBe2.id("textures/entity/mob/hellhound_glow.png")));
		// Both slime-shaped mobs share one renderer class and differ only in texture.
		EntityRenderers.register(ModEntities.OOZE, c -> new TexturedSlimeRenderer(c, MiteBe2.id("textures/entity/mob/ooze.png")));
		EntityRenderers.register(ModEntities.BLOB, c -> new TexturedSlimeRenderer(c, MiteBe2.id("textures/entity/mob/blob.png")));
		// Starts the client helpers; each initialize is called once, from here.
		UnknownDimensionMusic.initialize();
		BackpackKeybind.initialize();
		CrawlKeybind.initialize();
		DebugChartKeybinds.initialize();
		WorkbenchClientTracker.initialize();
		MiningProgressFade.initialize();
		// Sky state synced from the server, reset on disconnect.
		ClientPlayNetworking.registerGlobalReceiver(WeatherEvents.SkyPayload.TYPE,
			(payload, context) -> WeatherEvents.setClientState(payload.sky(), payload.poisonRain()));
		// On disconnect the sky state goes back to 0 with no poison rain, so a later connection
		// does not keep the previous server's sky until its first sky packet arrives.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
			WeatherEvents.setClientState(0, false));
		// Forced blood moon day synced from the server.
		ClientPlayNetworking.registerGlobalReceiver(ForcedBloodMoonSync.Payload.TYPE,
			(payload, context) -> BloodMoonMobs.setForcedBloodMoonDay(payload.day()));
		// Further client helpers, started after the two packet receivers are in place.
		InterloperArrival.initialize();
		InterloperTint.initialize();
		RadiationTint.initialize();
		EngineDeletedClient.initialize();
		AmbianceClient.initialize();
		PlayerHudOverlay.initialize();
		DebugOverlayKeyMigration.initialize();
		DeadSunFoliageRefresh.initialize();
		// From here each menu type is mapped to the screen constructor run when the server opens
		// that menu.
		MenuScreens.register(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, AncientMetalBackpackScreen::new);
		// The three furnace tiers share TieredFurnaceScreen and differ only in the background
		// texture each factory closes over.
		Identifier stoneFurnaceBackground = MiteBe2.id("textures/gui/container/stone_furnace.png");
		Identifier obsidianFurnaceBackground = MiteBe2.id("textures/gui/container/obsidian_furnace.png");
		Identifier netherFurnaceBackground = MiteBe2.id("textures/gui/container/nether_furnace.png");
		// Typed locals keep each factory's menu and screen types explicit before they are passed
		// to MenuScreens.register.
		MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> stoneFurnaceFactory = (menu, inventory, title) ->
			new TieredFurnaceScreen(menu, inventory, title, stoneFurnaceBackground);
		MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> obsidianFurnaceFactory = (menu, inventory, title) ->
			new TieredFurnaceScreen(menu, inventory, title, obsidianFurnaceBackground);
		MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> netherFurnaceFactory = (menu, inventory, title) ->
			new TieredFurnaceScreen(menu, inventory, title, netherFurnaceBackground);
		MenuScreens.register(TieredFurnaceMenuTypes.STONE_FURNACE, stoneFurnaceFactory);
		MenuScreens.register(TieredFurnaceMenuTypes.OBSIDIAN_FURNACE, obsidianFurnaceFactory);
		MenuScreens.register(TieredFurnaceMenuTypes.NETHER_FURNACE, netherFurnaceFactory);
		// These screen classes take (menu, inventory, title) directly, so constructor references
		// suffice.
		MenuScreens.register(WoodcutterMenuTypes.WOODCUTTER, WoodcutterScreen::new);
		MenuScreens.register(TieredAnvilMenuTypes.TIERED_ANVIL, TieredAnvilScreen::new);
		MenuScreens.register(MoonInfuserMenuTypes.MOON_INFUSER, MoonInfuserScreen::new);
		// Fridge and freezer have no screen class of their own; both are drawn by the vanilla
		// ContainerScreen.
		MenuScreens.register(FoodStorageMenuTypes.FRIDGE, (menu, inventory, title) ->
			new ContainerScreen(menu, inventory, title));
		MenuScreens.register(FoodStorageMenuTypes.FREEZER, (menu, inventory, title) ->
			new ContainerScreen(menu, inventory, title));
		// Tooltip and compatibility hooks are started last, after all renderers and screens are
		// registered.
		SpoilageTooltip.initialize();
		SimpleBloodCompat.initialize();
	}
}
