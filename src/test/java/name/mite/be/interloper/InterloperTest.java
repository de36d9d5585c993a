/*
 * Runs the Interloper storyline on a booted server and client: transmissions and the visitor,
 * hidden chat commands, the Nameless recipe, the site frame and circle, the interlope log and the
 * arrival in Hell. Tests set TOUCHED or ACKNOWLEDGED on players, send chat through the connection
 * handler and tick the server. They then read the system chat lines and custom payloads recorded
 * on the connection, along with client objects such as the camera, keyboard input, mouse handler
 * and renderer.
 */
package name.mite.be.interloper;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;
import name.mite.be.client.interloper.ItWasNeverRaining;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellDimension;
import name.mite.be.dimension.HellFortress;
import name.mite.be.item.ModItems;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.ServerClockManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 6 to 11 and 26: the Interloper storyline through the booted mod. */
class InterloperTest extends ServerTest {
    private static final String PULL = Interloper.PULL_COMMAND;

    /**
     * Returns the text of every system chat packet sent to this player so far, in order.
     */
    private static List<String> chat(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString()).toList();
    }

    /**
     * Returns every custom payload sent to this player so far, in order.
     */
    private static List<CustomPacketPayload> payloads(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundCustomPayloadPacket.class::isInstance)
                .map(packet -> ((ClientboundCustomPayloadPacket) packet).payload()).toList();
    }

    /**
     * Lists the Interloper entities in the level within 400 blocks of the given entity's box.
     */
    private static List<InterloperEntity> men(ServerLevel level, Entity around) {
        return level.getEntities(Interloper.TYPE, around.getBoundingBox().inflate(400), man -> true);
    }

    // A pull holds the client for 40 ticks; it must not reach into the next test.
    @AfterEach
    void endPulls() {
        tick(40);
    }

    @Test
    void forcedTransmissionsThenTheVisitTouchesThePlayer() {
        ServerPlayer touched = Host.join(server, "Touched", 0);
        touched.setAttached(Interloper.TOUCHED, true);
        Interloper.startSequence(server);
        // The first transmission is out by tick 80 and the second on tick 81, while the touched
        // player receives none.
        tick(80);
        assertEquals(1, chat(player).size());
        tick(1);
        assertEquals(2, chat(player).size());
        assertEquals(List.of(), chat(touched));
        // Past the last stage's tick: the visitor arrives and walks up once the player comes near.
        server.clockManager().setTotalTicks(ServerClockManager.OVERWORLD, 9000);
        tick(1);
        // The visitor is looked up within 400 blocks, and get(0) throws if it has not arrived.
        InterloperEntity visitor = men(server.overworld(), player).get(0);
        // Standing one block from the visitor lets it touch the player on the next tick. That
        // sends a crash payload, queues a delayed client crash and writes a marker file in the
        // config folder.
        player.snapTo(visitor.getX() + 1, visitor.getY(), visitor.getZ(), 0, 0);
        tick(1);
        assertTrue(Interloper.isTouched(player));
        assertTrue(payloads(player).contains(new Interloper.CrashPayload()));
        assertInstanceOf(ItWasNeverRaining.class, Minecraft.getInstance().getDelayedCrash().getException());
        assertTrue(Files.exists(gameDir.resolve("config/mite-be-2/s.interlope")));
    }

    @Test
    void hiddenCommandsInChat() {
        Minecraft client = Minecraft.getInstance();
        // The first interlope is sent before TOUCHED is set and is only echoed. After the pull, a
        // later interlope gets the refusal, which is the fourth chat line.
        player.connection.handleChat("interlope");
        player.setAttached(Interloper.TOUCHED, true);
        player.connection.handleChat(PULL);
        player.connection.handleChat("interlope");
        player.connection.handleChat("interlope");
        assertEquals(List.of("<Player> interlope", "<Player> " + PULL), chat(player).subList(0, 2));
        assertEquals("You are not welcome here. These commands were not made for you.", chat(player).get(3));
        // Only one ERROR item is handed out: slot 0 holds it and slot 1 stays empty, even though
        // interlope was sent twice after touching.
        assertTrue(player.getInventory().getItem(0).is(ModItems.ERROR) && player.getInventory().getItem(1).isEmpty());

        // The counters are saved so that the assert below can show the pull froze keybinds and
        // attacks, hid the hand and stopped the mouse from turning the player.
        int keybinds = client.keybindTicks;
        int attacks = client.attackTicks;
        player.connection.handleChat(PULL);
        assertTrue(payloads(player).contains(new Interloper.PullPayload(Interloper.PULL_UP, 0, 0, 0)));
        Camera camera = new Camera();
        camera.setEntity(player);
        camera.alignWithEntity(0);
        // During the pull the camera is detached at height 150 and pitched 90, looking straight
        // down.
        assertTrue(camera.isDetached() && camera.position().y == 150 && camera.xRot() == 90);
        KeyboardInput input = new KeyboardInput();
        // Held movement keys produce no presses and no movement vector.
        input.held = new Input(true, false, true, false, true, false, false);
        input.tick();
        assertEquals(Input.EMPTY, input.keyPresses);
        assertEquals(Vec2.ZERO, input.getMoveVector());
        client.handleKeybinds();
        client.continueAttack(true);
        client.mouseHandler.accumulatedDX = 30;
        client.mouseHandler.turnPlayer(1);
        GameRenderer renderer = new GameRenderer();
        renderer.renderItemInHand(0);
        assertEquals(List.of(keybinds, attacks, 0, 0f),
                List.of(client.keybindTicks, client.attackTicks, renderer.handFrames, player.getYRot()));
        // After 40 ticks the pull is over, and keybinds advance by one again.
        tick(40);
        client.handleKeybinds();
        assertEquals(keybinds + 1, client.keybindTicks);

        // In Hell the camera turns to the fortress instead.
        HellDimension.send(player);
        player.connection.handleChat(PULL);
        camera.alignWithEntity(0);
        // The camera's yaw points at the fortress centre in the horizontal plane: the unit look
        // vector's x must equal -sin(yaw) and its z must equal cos(yaw).
        Vec3 look = Vec3.atCenterOf(server.overworld().getAttached(HellFortress.CENTER)).subtract(camera.position());
        assertEquals(look.x / Math.hypot(look.x, look.z), -Math.sin(Math.toRadians(camera.yRot())), 1e-4);
        assertEquals(look.z / Math.hypot(look.x, look.z), Math.cos(Math.toRadians(camera.yRot())), 1e-4);

        HellCorruption.trigger(server);
        // Clearing the recorded packets makes the indices below count only the reply to this pull:
        // five chat lines, led by the error and the key request, and no payload.
        player.connection.sent.clear();
        player.connection.handleChat(PULL);
        assertEquals(List.of(5, "EXCEPTIONAL ERROR ....... NO ACCESS", "requires key, send now"),
                List.of(chat(player).size(), chat(player).get(0), chat(player).get(1)));
        assertEquals(List.of(), payloads(player));
    }

    @Test
    void namelessCraftsOnlyForAnAcknowledgedPlayer() {
        CraftingMenu menu = new CraftingMenu(1);
        // Slots 0 to 3 get void dust and slot 4 gets an ERROR item.
        for (int slot = 0; slot < 5; slot++) {
            menu.craftSlots.setItem(slot, new ItemStack(slot < 4 ? ModItems.VOID_DUST : ModItems.ERROR));
        }
        // Re-runs the crafting grid update for this menu and player, with null as the last
        // argument.
        Runnable craft = () -> CraftingMenu.slotChangedCraftingGrid(menu, server.overworld(), player, menu.craftSlots,
                menu.resultSlots, null);
        player.setAttached(Interloper.ACKNOWLEDGED, true);
        craft.run();
        assertTrue(menu.resultSlots.getItem(0).is(ModItems.NAMELESS));
        player.removeAttached(Interloper.ACKNOWLEDGED);
        craft.run();
        // Without ACKNOWLEDGED the same grid produces nothing.
        assertTrue(menu.resultSlots.getItem(0).isEmpty());
        player.setAttached(Interloper.ACKNOWLEDGED, true);
        // With only three void dust the recipe no longer matches, even for an acknowledged player.
        menu.craftSlots.setItem(3, ItemStack.EMPTY);
        craft.run();
        assertTrue(menu.resultSlots.getItem(0).isEmpty());
    }

    @Test
    void theSiteFrameAndTheCircle() {
        ServerLevel overworld = server.overworld();
        tick(1);
        // The site frame is looked up after one tick has passed.
        ItemFrame frame = InterlopeSite.findFrame(overworld);
        // Job 26: the empty frame refuses other items, takes no hurt and outlives its support.
        player.getInventory().setItem(0, new ItemStack(ModItems.ERROR));
        assertEquals(InteractionResult.FAIL, frame.interact(player, InteractionHand.MAIN_HAND, frame.position()));
        assertFalse(frame.hurtServer(overworld, overworld.damageSources().genericKill(), 1));
        overworld.setBlock(frame.getPos().below(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(frame.survives());

        player.getInventory().setItem(0, new ItemStack(ModItems.NAMELESS));
        // Placing the Nameless item in the frame starts the circle, and the player stands 3 blocks
        // east of the frame.
        frame.interact(player, InteractionHand.MAIN_HAND, frame.position());
        Vec3 center = frame.position().add(3, 0, 0);
        player.snapTo(center.x, center.y, center.z, 0, 0);
        tick(19);
        // Interlopers gather over time: 1 by tick 19, 6 by tick 69 and 12 by tick 129.
        assertEquals(1, men(overworld, player).size());
        tick(50);
        assertEquals(6, men(overworld, player).size());
        tick(60);
        assertEquals(12, men(overworld, player).size());
        // Walking toward the ring gets the player killed; the respawn is 42 blocks out with the item back.
        player.snapTo(center.x + 10, center.y, center.z, 0, 0);
        tick(60);
        assertFalse(player.isAlive());
        // The death also empties the frame.
        assertTrue(frame.getItem().isEmpty());
        player = server.getPlayerList().respawn(player, false);
        assertEquals(List.of(center.x + 42, center.z), List.of(player.getX(), player.getZ()));
        assertTrue(player.getInventory().getItem(0).is(ModItems.NAMELESS));

        // The second attempt ticks up to 4000 times and stops as soon as the player is in Hell.
        frame.interact(player, InteractionHand.MAIN_HAND, frame.position());
        player.snapTo(center.x, center.y, center.z, 0, 0);
        for (int i = 0; i < 4000 && !HellDimension.isHell(player.level()); i++) {
            tick(1);
        }
        // Across both circles, 24 chat lines start with a less-than sign.
        assertEquals(24, chat(player).stream().filter(line -> line.startsWith("<")).count());
        assertTrue(payloads(player).contains(new Interloper.TintPayload(100, 40)));
        // The circle ends with the player in Hell and the overworld marked CONCLUDED.
        assertTrue(HellDimension.isHell(player.level()) && overworld.getAttached(InterlopeCircle.CONCLUDED));
    }

    /**
     * Keeps only the lines that look like base64 of 36 or more characters, decodes each as UTF-8
     * and moves every capital letter 7 places forward with wrap-around. For example 'T' gives (19
     * + 7) % 26 = 0, which is 'A'; other characters pass through unchanged. Lines are split on the
     * newline character only.
     */
    private static String deciphered(String log) {
        StringBuilder out = new StringBuilder();
        for (String line : log.split("\n")) {
            if (line.matches("[A-Za-z0-9+/]{36,}=*")) {
                for (char c : new String(Base64.getDecoder().decode(line), StandardCharsets.UTF_8).toCharArray()) {
                    out.append(c >= 'A' && c <= 'Z' ? (char) ('A' + (c - 'A' + 7) % 26) : c);
                }
            }
        }
        return out.toString();
    }

    @Test
    void interlopeLogGrowsWithPullsFortressAndDenial() throws Exception {
        Path log = server.getWorldPath(LevelResource.ROOT).resolve("interlope.log");
        player.setAttached(Interloper.TOUCHED, true);
        player.setAttached(Interloper.ACKNOWLEDGED, true);
        player.connection.handleChat(PULL);
        // Two pulls write two numbered entries, so #002 is present and #003 is not.
        player.connection.handleChat(PULL);
        String text = Files.readString(log);
        // The site is worked out from the test world's seed 20261210, which the log header also
        // records.
        BlockPos site = InterlopeSite.center(20261210L);
        assertTrue(text.contains("world   : world\nseed    : 20261210\n"));
        assertTrue(text.contains("PULL #002") && !text.contains("PULL #003"));
        assertTrue(deciphered(text).contains("/ LOCATION: " + site.getX() + " " + site.getZ() + " /"));
        // Before the player reaches Hell the hidden text never mentions HELL.
        assertFalse(deciphered(text).contains("HELL"));

        HellDimension.send(player);
        // A pull made in Hell adds the fortress coordinates to the hidden text.
        player.connection.handleChat(PULL);
        BlockPos fortress = server.overworld().getAttached(HellFortress.CENTER);
        assertTrue(deciphered(Files.readString(log)).contains(
                "COORDINATES = HELL. " + fortress.getX() + " " + fortress.getY() + " " + fortress.getZ()));
        // No key line exists before corruption.
        assertFalse(Files.readString(log).lines().anyMatch(line -> line.matches("[A-Z0-9]{32}")));
        HellCorruption.trigger(server);
        player.connection.handleChat(PULL);
        text = Files.readString(log);
        // The decoded denial message: one line of 32 capitals and digits.
        assertTrue(text.contains("status : NO ACCESS") && text.lines().filter(line -> line.matches("[A-Z0-9]{32}")).count() == 1);
    }

    @Test
    void hellArrivalWatchersAndStalker() {
        HellDimension.send(player);
        ServerLevel hell = server.getLevel(HellDimension.LEVEL);
        BlockPos fortress = server.overworld().getAttached(HellFortress.CENTER);
        // Arrival in Hell blinds the player at once.
        assertTrue(player.hasEffect(MobEffects.BLINDNESS) && player.level() == hell);
        tick(10);
        // After 10 ticks the fortress centre holds the anomaly block, and the overworld's ANOMALY
        // attachment is gone.
        assertTrue(hell.getBlockState(fortress).is(EntryPointBlocks.ANOMALY));
        assertFalse(server.overworld().hasAttached(HellFortress.ANOMALY));
        // Far from the fortress only the stalker comes.
        assertEquals(1, men(hell, player).size());
        player.snapTo(fortress.getX() + 5, fortress.getY(), fortress.getZ(), 0, 0);
        tick(10);
        // Twelve watchers join the stalker.
        List<InterloperEntity> men = men(hell, player);
        assertEquals(13, men.size());
        // All thirteen keep more than 24 blocks away from the player.
        assertTrue(men.stream().allMatch(man -> player.distanceTo(man) > 24));
        // Exactly two windchime sounds are sent to the player.
        assertEquals(2, player.connection.sent.stream().filter(packet -> packet instanceof ClientboundSoundPacket sound
                && sound.sound().value().location().equals(MiteBe2.id("interloper_windchime"))).count());
        HellCorruption.trigger(server);
        tick(20);
        // Within 20 ticks of corruption no Interloper is left near the player.
        assertEquals(List.of(), men(hell, player));
    }
}
