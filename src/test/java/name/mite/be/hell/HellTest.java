/*
 * Exercises the Hell and Empty dimensions and their hazards on a running server with a test
 * player. Each test sets a scene: it sends the player to Hell, lights bomb heads, triggers
 * corruption, equips marked pieces, loads furnaces or places crystal features. It then ticks the
 * server and checks block states, player state, and the chat lines and custom payloads recorded on
 * the player's connection. Recorded packets pile up over a test, so the helpers search everything
 * sent so far.
 */
package name.mite.be.hell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.EngineDelete;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.GammaProtection;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellDimension;
import name.mite.be.dimension.ThermonuclearBomb;
import name.mite.be.dimension.UraniumFurnaces;
import name.mite.be.entity.ModEntities;
import name.mite.be.entity.RedactedEntity;
import name.mite.be.event.PoisonRainProtection;
import name.mite.be.interloper.InterlopeSite;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.ServerClockManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 12 to 17, 19, 20 and the worldgen half of 18 (area E). */
class HellTest extends ServerTest {
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

	private ServerLevel hell() { return server.getLevel(HellDimension.LEVEL); }

	private static boolean is(ServerLevel level, int x, int y, int z, Block block) {
		return level.getBlockState(new BlockPos(x, y, z)).is(block);
	}

	/**
	 * Tries to move the player to the overworld origin. A null result means the teleport was
	 * refused, which is how the tests tell that a dimension is holding the player.
	 */
	private boolean leaves() {
		return player.teleport(new TeleportTransition(server.overworld(), Vec3.ZERO, Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING)) != null;
	}

	/**
	 * Builds the fluid picker from the level's noise settings and asks which fluid it gives at (0,
	 * y, 0). This reads the generator settings, not placed blocks, and the cast requires a
	 * noise-based generator.
	 */
	private static boolean water(ServerLevel level, int y) {
		var settings = ((NoiseBasedChunkGenerator) level.getGenerator()).settings();
		return NoiseBasedChunkGenerator.createFluidPicker(settings).computeFluid(0, y, 0).fluidType().is(Blocks.WATER);
	}

	/**
	 * Creates a Redacted mob with the natural spawn reason, places it at the given spot with zero
	 * rotation and adds it to the level.
	 */
	private static RedactedEntity redacted(ServerLevel level, double x, double y, double z) {
		var mob = ModEntities.REDACTED.create(level, EntitySpawnReason.NATURAL);
		mob.snapTo(x, y, z, 0, 0);
		level.addFreshEntity(mob);
		return mob;
	}

	/**
	 * Collects the custom payloads of one type, in send order, from every packet sent to the
	 * player so far.
	 */
	private <T> List<T> got(Class<T> type) {
		return player.connection.sent.stream().filter(ClientboundCustomPayloadPacket.class::isInstance)
				.map(packet -> ((ClientboundCustomPayloadPacket) packet).payload()).filter(type::isInstance).map(type::cast).toList();
	}

	/**
	 * True when any system chat packet sent so far has exactly this text.
	 */
	private boolean said(String line) {
		return player.connection.sent.stream().anyMatch(packet -> packet instanceof ClientboundSystemChatPacket chat
				&& chat.content().getString().equals(line));
	}

	@Test
	void hellGrowsNothingHoldsTheLivingAndFillsWithWater() {
		var hell = hell();
		var origin = new BlockPos(0, 31, 0);
		// The same bone meal use succeeds in the overworld but fails in Hell.
		assertEquals(InteractionResult.SUCCESS, Items.BONE_MEAL.useOn(new UseOnContext(server.overworld(), player, HAND, origin)));
		assertEquals(InteractionResult.FAIL, Items.BONE_MEAL.useOn(new UseOnContext(hell, player, HAND, origin)));
		tick(1);
		// This proves the overworld received random ticks during that one tick, so the zero in
		// Hell below means Hell is skipped, not that the server was idle.
		assertTrue(server.overworld().randomTicks > 0);
		HellDimension.send(player);
		tick(1);
		assertEquals(0, hell.randomTicks);
		// While the player is alive Hell refuses the teleport out; once the player is dead it goes
		// through.
		assertFalse(leaves());
		player.kill(hell);
		assertTrue(leaves());
		// Hell's fluid is water both at -60 and at 0, while the Nether has none at 0 and the
		// overworld none at -60.
		assertTrue(water(hell, -60) && water(hell, 0));
		assertFalse(water(server.getLevel(Level.NETHER), 0) || water(server.overworld(), -60));
	}

	/**
	 * Puts a player head at (x, y, 0), gives it the bomb's profile when asked, and has the player
	 * use the held item on it through a fresh game mode. With flint and steel in hand this lights
	 * a bomb head, while a plain head is left standing.
	 */
	private void light(ServerLevel level, int x, int y, boolean bomb) {
		var pos = new BlockPos(x, y, 0);
		level.setBlock(pos, Blocks.PLAYER_HEAD.defaultBlockState(), 3);
		if (bomb) {
			((SkullBlockEntity) level.getBlockEntity(pos)).setOwner(ThermonuclearBomb.createBomb().get(DataComponents.PROFILE));
		}
		new ServerPlayerGameMode().useItemOn(player, level, player.getItemInHand(HAND), HAND,
				new BlockHitResult(HitResult.Type.BLOCK, Vec3.atCenterOf(pos), pos));
	}

	@Test
	void aLitBombCountsDownKillsClearsFlashesAndCorruptsHellAtTheAnomaly() {
		var world = server.overworld();
		// The mob stands 40 blocks from the overworld bomb and the player 80, so the blast kills
		// the mob but not the player.
		var mob = redacted(world, 40, 64, 0);
		// The bedrock at y 60 must survive the clearing below the bomb, which is checked at the
		// end.
		world.setBlock(new BlockPos(0, 60, 0), Blocks.BEDROCK.defaultBlockState(), 3);
		// The anomaly near the Hell bomb at (0, 32, 0) is what lets that detonation corrupt Hell.
		hell().setBlock(new BlockPos(3, 31, 0), EntryPointBlocks.ANOMALY.defaultBlockState(), 3);
		player.teleportTo(world, 80, 64, 0, Set.of(), 0, 0, false);
		player.getInventory().setItem(0, new ItemStack(Items.FLINT_AND_STEEL));
		light(world, 0, 64, true);
		light(world, 500, 64, false);
		light(hell(), 0, 32, true);
		tick(599);
		assertTrue(is(world, 0, 64, 0, Blocks.PLAYER_HEAD) && mob.isAlive());
		// Nothing happens through 599 ticks and the detonation comes on the 600th, which is thirty
		// seconds at 20 ticks a second and matches the countdown from 30 down to 1.
		tick(1);
		assertTrue(said("THERMONUCLEAR DETONATION IN 30") && said("THERMONUCLEAR DETONATION IN 1"));
		assertTrue(is(world, 0, 64, 0, Blocks.AIR) && is(world, 0, 63, 0, Blocks.AIR) && is(world, 0, 30, 0, Blocks.STONE));
		assertTrue(!mob.isAlive() && player.isAlive());
		// Exactly one flash payload is recorded, and Hell is already corrupted on the detonation
		// tick.
		assertEquals(1, got(ThermonuclearBomb.FlashPayload.class).size());
		assertTrue(HellCorruption.isCorrupted(server));
		// Clearing continues over the next 20 ticks: the stone at y 30 becomes air, while the
		// bedrock at y 60 and the unlit head 500 blocks away remain.
		tick(20);
		assertTrue(is(world, 0, 30, 0, Blocks.AIR) && is(world, 0, 60, 0, Blocks.BEDROCK) && is(world, 500, 64, 0, Blocks.PLAYER_HEAD));
	}

	@Test
	void corruptedHellShiftsTintsThenEmptiesAndWipes() {
		var hell = hell();
		HellDimension.send(player);
		var near = redacted(hell, 10, 32, 0);
		var far = redacted(hell, 400, 32, 0);
		// Triggering corruption kills the mob at x 10 at once, while the one at x 400 survives.
		HellCorruption.trigger(server);
		assertTrue(!near.isAlive() && far.isAlive());
		tick(20);
		// After 20 ticks at least one column between x -48 and 63 no longer has its surface at
		// height 32.
		assertTrue(IntStream.range(-48, 64).anyMatch(x -> hell.getHeight(Heightmap.Types.WORLD_SURFACE, x, 0) != 32));
		tick(381);
		// By tick 401 two tint payloads have gone out, with alpha 28 and then 56.
		assertEquals(List.of(28, 56), got(HellCorruption.TintLevelPayload.class).stream().map(HellCorruption.TintLevelPayload::alpha).toList());
		assertNull(player.getAttached(HellCorruption.EMPTIED));
		// The player is marked emptied only after 500 more ticks, by tick 901 after the trigger.
		tick(500);
		assertTrue(player.getAttached(HellCorruption.EMPTIED));
		// The chunks within five of the player are wiped, the ones beyond kept.
		assertTrue(is(hell, 0, -64, 0, Blocks.AIR) && is(hell, 90, -64, 90, Blocks.AIR) && is(hell, 100, 31, 0, Blocks.NETHERRACK));
		// Being emptied does not move the player out of Hell.
		assertSame(hell, player.level());

		var other = Host.join(server, "Other", 0);
		HellDimension.send(other);
		// A second player who dies in corrupted Hell is marked emptied at once, without waiting.
		other.kill(hell);
		assertTrue(other.getAttached(HellCorruption.EMPTIED));
	}

	@Test
	void emptiedPlayersAreKeptInTheEmptyDimension() {
		var empty = server.getLevel(EmptyDimension.LEVEL);
		player.setAttached(HellCorruption.EMPTIED, true);
		// Within ten ticks an emptied player is moved into the Empty dimension and blinded.
		tick(10);
		assertSame(empty, player.level());
		assertTrue(player.hasEffect(MobEffects.BLINDNESS));
		assertFalse(leaves());
		// Teleporting below the floor puts the player back at (0.5, -63, 0.5) on the next tick.
		player.teleportTo(empty, 9, -80, 9, Set.of(), 0, 0, false);
		tick(1);
		assertEquals(List.of(0.5, -63.0, 0.5), List.of(player.getX(), player.getY(), player.getZ()));
		// Fall damage is refused, so health stays at 20.
		assertFalse(player.hurtServer(empty, empty.damageSources().fall(), 5));
		assertEquals(20, player.getHealth());
		player.kill(empty);
		// After death the respawn also lands in the Empty dimension.
		assertSame(empty, server.getPlayerList().respawn(player, false).level());
	}

	/**
	 * Sends each line through the chat handler in order, as if the player typed it.
	 */
	private void chat(String... lines) {
		for (var line : lines) {
			player.connection.handleChat(line);
		}
	}

	@Test
	void theKeyFromTheLogDeletesTheEngineAndTheTitleScreenOpensTheLevel() throws Exception {
		player.setAttached(Interloper.TOUCHED, true);
		chat("interlope");
		// Corruption must already be triggered so that the pull answers with the key prompt
		// instead of pulling.
		HellCorruption.trigger(server);
		chat(Interloper.PULL_COMMAND);
		// The key is a whole line of exactly 32 characters, each a capital letter or a digit from
		// 2 to 7.
		var found = Pattern.compile("^[A-Z2-7]{32}$", Pattern.MULTILINE)
				.matcher(Files.readString(server.getWorldPath(LevelResource.ROOT).resolve("interlope.log")));
		assertTrue(found.find());
		var key = found.group();
		// A wrong key is echoed as ordinary chat, while the correct key brings up the delete
		// prompt.
		chat("wrong", key);
		assertTrue(said("<Player> wrong") && said("delete engine (y/n)"));
		// Answering n cancels the prompt, so the following y is just chat and nothing is deleted.
		chat("n", "y");
		assertTrue(said("<Player> y") && !EngineDelete.isDeleted(server));
		// A fresh pull, then the key, then y deletes the engine and moves the player to the Empty
		// dimension.
		chat(Interloper.PULL_COMMAND, key, "y");
		assertTrue(EngineDelete.isDeleted(server));
		assertSame(server.getLevel(EmptyDimension.LEVEL), player.level());
		var marker = gameDir.resolve("config/mite-be-2/engine.deleted");
		// The marker in the config folder holds the world's name.
		assertEquals("world", Files.readString(marker));

		var client = Minecraft.getInstance();
		client.setScreen(new TitleScreen());
		// While the marker exists the title screen has no widgets, and both a space key press and
		// a click open the named world.
		assertTrue(client.screen.children().isEmpty());
		var graphics = new GuiGraphicsExtractor(854, 480);
		client.screen.extractRenderState(graphics, 0, 0, 0);
		assertEquals(0xFF000000, graphics.fills.get(0)[4]);
		WorldOpenFlows.opened = null;
		assertTrue(client.screen.keyPressed(new KeyEvent(32, 0, 0)) && "world".equals(WorldOpenFlows.opened));
		WorldOpenFlows.opened = null;
		assertTrue(client.screen.mouseClicked(new MouseButtonEvent(1, 1, 0), false) && "world".equals(WorldOpenFlows.opened));
		// Without the marker the menu comes back.
		Files.delete(marker);
		client.setScreen(new TitleScreen());
		assertFalse(client.screen.children().isEmpty());
		client.setScreen(null);
	}

	/**
	 * Renders every registered HUD element into a fresh 320 by 240 extractor, then checks the
	 * player's health and whether any fill used the colour 0x165AFF3C.
	 */
	private void expect(float health, boolean tinted) {
		var graphics = new GuiGraphicsExtractor(320, 240);
		HudElementRegistry.render(graphics, DeltaTracker.ZERO);
		assertEquals(health, player.getHealth());
		assertEquals(tinted, graphics.fills.stream().anyMatch(fill -> fill[4] == 0x165AFF3C));
	}

	/**
	 * Puts plain leather bearing the PoisonRainProtection mark into the slot, which the tests
	 * treat as a protected piece.
	 */
	private void wear(EquipmentSlot slot) {
		var piece = new ItemStack(Items.LEATHER);
		piece.set(PoisonRainProtection.MARK, true);
		player.setItemSlot(slot, piece);
	}

	@Test
	void uraniumAndTheDeepNetherHurtUnlessProtected() {
		player.getInventory().add(new ItemStack(EntryPointBlocks.URANIUM_SHARD));
		List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS).forEach(this::wear);
		// A uranium shard in the inventory with three marked slots still hurts: the tint shows
		// from the start and 4 health is lost on tick 200.
		tick(199);
		expect(20, true);
		tick(1);
		expect(16, true);
		// Creative mode removes both the damage and the tint.
		player.setGameMode(GameType.CREATIVE);
		tick(200);
		expect(16, false);
		player.setGameMode(GameType.SURVIVAL);
		// With the feet slot marked as well, the full set stops both the shard's damage and the
		// tint.
		wear(EquipmentSlot.FEET);
		tick(200);
		expect(16, false);
		// At y 5 in the Nether the player loses 4 more health within 10 ticks, despite the full
		// set.
		player.teleportTo(server.getLevel(Level.NETHER), 0, 5, 0, Set.of(), 0, 0, false);
		tick(10);
		expect(12, true);
		// The gamma protection effect removes the tint, and health stays at 12.
		player.addEffect(new MobEffectInstance(GammaProtection.EFFECT, 100));
		tick(10);
		expect(12, false);
	}

	/**
	 * Places a furnace at (x, 64, 0) with stone to smelt and a uranium rod as fuel.
	 */
	private FurnaceBlockEntity furnace(int x) {
		var pos = new BlockPos(x, 64, 0);
		server.overworld().setBlock(pos, Blocks.FURNACE.defaultBlockState(), 3);
		var furnace = (FurnaceBlockEntity) server.overworld().getBlockEntity(pos);
		furnace.setItem(0, new ItemStack(Items.STONE));
		furnace.setItem(1, new ItemStack(EntryPointBlocks.URANIUM_ROD));
		return furnace;
	}

	@Test
	void aFurnaceLightingARodBurnsUraniumUntilOtherFuelOrGoingOut() {
		var goesOut = furnace(0);
		var relit = furnace(2);
		// One tick lights both furnaces, and each is recorded as burning uranium.
		tick(1);
		assertTrue(UraniumFurnaces.burningUranium(server.overworld(), goesOut.getBlockPos())
				&& UraniumFurnaces.burningUranium(server.overworld(), relit.getBlockPos()));
		// One furnace loses its input so that it goes out; the other gets coal as its next fuel.
		goesOut.setItem(0, ItemStack.EMPTY);
		relit.setItem(1, new ItemStack(Items.COAL));
		// After 20000 ticks the coal is used up, and neither furnace keeps the BURNING attachment.
		tick(20000);
		assertTrue(relit.getItem(1).isEmpty());
		assertFalse(goesOut.hasAttached(UraniumFurnaces.BURNING) || relit.hasAttached(UraniumFurnaces.BURNING));
	}

	@Test
	void crystalFeaturesPlaceOnlyOnTheirSupportsWithMushroomsBesideUranium() {
		var level = server.getLevel(EmptyDimension.LEVEL);
		var names = List.of("uranium_crystal", "nether_uranium_crystal", "nether_quartz_crystal");
		// Each of the three features gets its own 16-wide block of columns, and the blocks are 32
		// apart along x.
		for (int i = 0; i < 3; i++) {
			var from = new BlockPos(32 * i, -60, 0);
			var to = new BlockPos(32 * i + 15, 19, 15);
			// Every other layer solid: netherrack, a support, on one half, stone on the other.
			for (var pos : BlockPos.betweenClosed(from, to)) {
				if (pos.getY() % 2 == 0) {
					// The test x % 32 < 8 gives netherrack to the first 8 of the 16 columns in
					// each block. For block 1, which starts at x 32, columns 32 to 39 are
					// netherrack and 40 to 47 are stone.
					level.setBlock(pos, (pos.getX() % 32 < 8 ? Blocks.NETHERRACK : Blocks.STONE).defaultBlockState(), 3);
				}
			}
			// The feature is decoded from an empty JSON object and placed from the block's lowest
			// corner with seed 7.
			var feature = BuiltInRegistries.FEATURE_TYPE.getValue(MiteBe2.id(names.get(i))).decode(new JsonObject());
			assertTrue(feature.place(level, level.getGenerator(), RandomSource.create(7), from));
			var mushrooms = 0;
			for (var pos : BlockPos.betweenClosed(from, to)) {
				var state = level.getBlockState(pos);
				if (state.is(EntryPointBlocks.URANIUM_CRYSTAL) || state.is(EntryPointBlocks.QUARTZ_CRYSTAL)) {
					assertEquals(i == 2, state.is(EntryPointBlocks.QUARTZ_CRYSTAL));
					// Each crystal must rest on netherrack: the block opposite its facing is its
					// support.
					assertTrue(level.getBlockState(pos.relative(state.getValue(AmethystClusterBlock.FACING).getOpposite())).is(Blocks.NETHERRACK));
				}
				mushrooms += state.is(EntryPointBlocks.RADIATED_MUSHROOM) ? 1 : 0;
			}
			// Only the quartz feature places no radiated mushrooms; both uranium features place at
			// least one.
			assertEquals(i == 2, mushrooms == 0);
		}
	}

	/**
	 * Lists the living Redacted mobs in the overworld within range blocks of the player's box in
	 * every direction.
	 */
	private List<RedactedEntity> redacted(ServerPlayer near, double range) {
		return server.overworld().getEntities(ModEntities.REDACTED, near.getBoundingBox().inflate(range), mob -> mob.isAlive());
	}

	@Test
	void redactedComeOutInTheDarkAroundPlayersUpToTheirCap() {
		var world = server.overworld();
		var site = InterlopeSite.center(world.getSeed());
		// Far apart, the first in the site zone; every other one already at the cap.
		for (int i = 0; i <= 40; i++) {
			var one = i == 0 ? player : Host.join(server, "P" + i, 0);
			one.teleportTo(world, i == 0 ? site.getX() : i * 1000, 64, i == 0 ? site.getZ() : 5000, Set.of(), 0, 0, false);
			// n starts at 0 for even i and at 2 for odd i. Even players, including the first,
			// therefore get two mobs 30 blocks east of them, and odd players get none.
			for (int n = i % 2 * 2; n < 2; n++) {
				redacted(world, one.getX() + 30, 64, one.getZ());
			}
		}
		var total = redacted(player, 1.0E6).size();
		tick(2000);
		// Before the clock moves, 2000 ticks leave the total count unchanged.
		assertEquals(total, redacted(player, 1.0E6).size());
		// Starting the overworld clock at 14000 and running 8800 ticks keeps the world in night,
		// up to 22800, while spawning runs.
		server.clockManager().setTotalTicks(ServerClockManager.OVERWORLD, 14000);
		tick(8800);
		var zone = redacted(player, 160).size();
		// The site zone allows more than the usual two, and between three and five end up around
		// the first player.
		assertTrue(zone > 2 && zone <= 5);
		var players = server.getPlayerList().getPlayers();
		var spawned = 0;
		for (int i = 1; i <= 40; i++) {
			var one = players.get(i);
			var near = redacted(one, 160);
			// Players who started with two still have exactly two, and odd players end with fewer
			// than two.
			assertTrue(near.size() == 2 || i % 2 == 1 && near.size() < 2);
			// Only odd players' counts are added, because even players started with their two.
			spawned += i % 2 * near.size();
			for (var mob : near) {
				// Each mob lies within 13 of 36 blocks from its player on the horizontal plane,
				// that is between 23 and 49.
				assertTrue(Math.abs(Math.hypot(mob.getX() - one.getX(), mob.getZ() - one.getZ()) - 36) <= 13);
			}
		}
		assertTrue(spawned > 0);
	}
}
