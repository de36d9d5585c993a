/*
 * Mod entry point: on load it calls each feature's initialize method once, in a fixed order.
 * Content registries come first, then menus, recipes, loot and world events, dimensions, commands
 * and key receivers. Last, it hooks chat so some messages can be intercepted. The id helper builds
 * the identifiers used across the shown files, so registry keys, payload types and texture paths
 * all share one namespace.
 */
package name.mite.be;

import name.mite.be.ambiance.Ambiance;
import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.backpack.BackpackKey;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.block.ModBlocks;
import name.mite.be.command.WeatherEventsCommand;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.EngineDelete;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellWatchers;
import name.mite.be.dimension.ThermonuclearBomb;
import name.mite.be.entity.ModEntities;
import name.mite.be.entity.RedactedSpawner;
import name.mite.be.event.AncientCityLoot;
import name.mite.be.event.BastionUraniumLoot;
import name.mite.be.event.BlockDrops;
import name.mite.be.event.CrawlKey;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.MobDrops;
import name.mite.be.event.NuggetRepairOverrides;
import name.mite.be.event.PostDragonBlueMoons;
import name.mite.be.event.StructureGenerationGates;
import name.mite.be.event.UnderworldDungeonLoot;
import name.mite.be.event.WeatherEvents;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.interloper.Interloper;
import name.mite.be.item.ModCreativeTab;
import name.mite.be.item.ModItems;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.recipe.ModRecipeSerializers;
import name.mite.be.spoilage.FoodSpoilage;
import name.mite.be.spoilage.FoodStorageMenuTypes;
import name.mite.be.talisman.Talismans;
import name.mite.be.woodcutter.WoodcutterMenuTypes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.resources.Identifier;

public class MiteBe2 implements ModInitializer {
	/**
	 * Namespace for every id made by id(). Changing it changes every key built from it, so saved
	 * data and asset paths keyed by the old value would no longer match.
	 */
	public static final String MOD_ID = "mite-be-2";

	/**
	 * Joins the mod namespace with the given path; for example, id("open_backpack") gives
	 * mite-be-2:open_backpack.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * The chat hook returns the negation of Interloper.handleCommand. A message it reports as
	 * handled is blocked from the normal chat broadcast; any other message goes through.
	 */
	@Override
	public void onInitialize() {
		// Content first: everything below refers to it.
		ModItems.initialize();
		// Calling initialize forces ModBlocks to load, and its static field registers the block
		// and its block item at that moment. The call itself only adds the item to the creative
		// tab.
		ModBlocks.initialize();
		Talismans.initialize();
		// As with blocks, the entity types register when the class loads on this call; initialize
		// then attaches their default attributes.
		ModEntities.initialize();
		ModCreativeTab.initialize();
		EntryPointBlocks.initialize();
		TieredAnvilMenuTypes.initialize();
		TieredFurnaceMenuTypes.initialize();
		WoodcutterMenuTypes.initialize();
		MoonInfuserMenuTypes.initialize();
		FoodStorageMenuTypes.initialize();
		BackpackMenuTypes.initialize();
		ModRecipeSerializers.initialize();
		AncientCityLoot.initialize();
		BastionUraniumLoot.initialize();
		BlockDrops.initialize();
		MobDrops.initialize();
		UnderworldDungeonLoot.initialize();
		NuggetRepairOverrides.initialize();
		StructureGenerationGates.initialize();
		WeatherEvents.initialize();
		ForcedBloodMoonSync.initialize();
		PostDragonBlueMoons.initialize();
		Ambiance.initialize();
		HellCorruption.initialize();
		HellWatchers.initialize();
		EmptyDimension.initialize();
		EngineDelete.initialize();
		ThermonuclearBomb.initialize();
		Interloper.initialize();
		RedactedSpawner.initialize();
		WeatherEventsCommand.initialize();
		// Registers the serverbound payload type and the receiver that the client's backpack key
		// sends to. This runs in common init, so both sides know the type.
		BackpackKey.initialize();
		CrawlKey.initialize();
		FoodSpoilage.initialize();
		// The hidden commands are typed in chat, like the engine key.
		ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> !Interloper.handleCommand(sender, message.signedContent()));
	}
}
