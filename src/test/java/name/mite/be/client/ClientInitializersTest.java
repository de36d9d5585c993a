/*
 * Drives the mod's client hooks through a running server and the client instance: looping music
 * per dimension, keys for the backpack, crawling and debug charts, and the HUD day text, food
 * tooltips, a fading mining bar, the workbench tracker and a chunk rebuild. Helpers press keys and
 * then tick once, set the overworld clock, and render the HUD into a fresh extractor whose
 * recorded fills and texts the tests read.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;
import name.mite.be.backpack.AncientMetalBackpackMenu;
import name.mite.be.client.backpack.AncientMetalBackpackScreen;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;
import name.mite.be.event.DeadSunSchedule;
import name.mite.be.item.ModItems;
import name.mite.be.spoilage.FoodSpoilage;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerClockManager;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 31: each client initializer with an effect the stand-in shows. */
class ClientInitializersTest extends ServerTest {
    private final Minecraft client = Minecraft.getInstance();

    /**
     * Mod key mappings are looked up by translation key, built from the mod prefix and the short
     * name.
     */
    private static KeyMapping key(String name) {
        return KeyMappingHelper.get("key.mite-be-2." + name);
    }

    /**
     * Every named key is clicked before the single tick, so that tick sees all of the clicks
     * together.
     */
    private void press(String... names) {
        for (String name : names) {
            key(name).click();
        }
        tick(1);
    }

    /**
     * Sets the overworld clock's total ticks directly; the day text and the spoilage and dead-sun
     * checks below read this clock.
     */
    private void clock(long ticks) {
        server.clockManager().setTotalTicks(ServerClockManager.OVERWORLD, ticks);
    }

    /**
     * Keeps only playing sounds whose identifier is the mod's unknown_dimension, so other sounds
     * never count.
     */
    private List<?> music() {
        return client.getSoundManager().playing().stream().filter(s -> s.getIdentifier().equals(MiteBe2.id("unknown_dimension"))).toList();
    }

    private static GuiGraphicsExtractor hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(200, 100);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics;
    }

    /**
     * Reads the alpha byte, the top 8 bits of the ARGB colour, of the first fill drawn at x 90, y
     * 58, or 0 when there is none; for example, colour 0x7FFFFFFF gives 127.
     */
    private static int miningBar() {
        return hud().fills.stream().filter(f -> f[0] == 90 && f[1] == 58).mapToInt(f -> f[4] >>> 24).findFirst().orElse(0);
    }

    @Test
    void musicLoopsOnlyInTheUnknownDimensions() {
        tick(1);
        assertEquals(List.of(), music());
        player.setLevel(server.getLevel(HellDimension.LEVEL));
        tick(1);
        List<?> loop = music();
        assertEquals(1, loop.size());
        player.setLevel(server.getLevel(EmptyDimension.LEVEL));
        tick(1);
        // An equal list after moving from Hell to the empty dimension shows that the same loop
        // carries over between the two.
        assertEquals(loop, music());
        player.setLevel(server.overworld());
        tick(1);
        assertEquals(List.of(), music());
    }

    @Test
    void keysReachTheServerAndTheOverlay() {
        // With no backpack in the inventory, the key opens no menu.
        press("backpack");
        assertNull(player.containerMenu);
        player.getInventory().setItem(7, new ItemStack(ModItems.ANCIENT_METAL_BACKPACK));
        press("backpack");
        assertInstanceOf(AncientMetalBackpackScreen.class, client.screen);
        ((AncientMetalBackpackMenu) player.containerMenu).getContainer().setItem(0, new ItemStack(ModItems.SALT, 3));
        player.closeContainer();
        press("backpack");
        assertEquals(3, ((AncientMetalBackpackMenu) player.containerMenu).getContainer().getItem(0).getCount());
        // Moved into its own slots, the backpack comes back to the player on close, contents kept.
        ((AncientMetalBackpackMenu) player.containerMenu).getContainer().setItem(1, player.getInventory().getItem(7));
        player.getInventory().setItem(7, ItemStack.EMPTY);
        player.closeContainer();
        press("backpack");
        AncientMetalBackpackMenu reopened = (AncientMetalBackpackMenu) player.containerMenu;
        assertTrue(reopened.getContainer().getItem(0).getCount() == 3 && reopened.getContainer().getItem(1).isEmpty());

        press("crawl");
        assertEquals(Pose.SWIMMING, player.getForcedPose());
        press("crawl");
        assertNull(player.getForcedPose());

        DebugScreenOverlay overlay = client.getDebugOverlay();
        // Both chart keys are rebound before the presses; afterwards fps_charts must read -1 and
        // network_charts must still read 67.
        key("fps_charts").setKey(292);
        key("network_charts").setKey(67);
        // network_charts is pressed twice within one tick, so it toggles on and back off; the
        // assertion below checks that it ends off.
        press("profiler_chart", "fps_charts", "network_charts", "network_charts");
        assertTrue(overlay.showProfilerChart() && overlay.showFpsCharts() && !overlay.showNetworkCharts());
        assertEquals(List.of(-1, 67), List.of(key("fps_charts").getKey(), key("network_charts").getKey()));
    }

    @Test
    void hudTooltipsTrackerAndChunkRebuildsFollowTheClient() {
        clock(3 * 24000L);
        player.getInventory().setItem(0, new ItemStack(ModItems.CAMEL_MEAT));
        tick(1);
        assertTrue(hud().texts.stream().anyMatch(line -> line.startsWith("Day 3")));
        ItemStack meat = player.getInventory().getItem(0);
        // Sixty thousand ticks after the meat's creation stamp, its second tooltip line must show
        // half freshness.
        clock(meat.get(FoodSpoilage.CREATED) + 60000);
        assertEquals("Freshness: 50%", meat.getTooltipLines(null, player, null).get(1).getString());
        // A new stack that is not in the inventory has a single tooltip line, so no freshness line
        // is added.
        assertEquals(1, new ItemStack(ModItems.CAMEL_MEAT).getTooltipLines(null, player, null).size());

        // At this progress the bar is drawn at full alpha; once progress returns to zero it fades
        // to alpha 127 after five ticks and 0 after ten.
        client.gameMode.destroyProgress = 0.45f;
        tick(1);
        assertEquals(255, miningBar());
        client.gameMode.destroyProgress = 0;
        tick(5);
        assertEquals(127, miningBar());
        tick(5);
        assertEquals(0, miningBar());

        player.openMenu(new SimpleMenuProvider((id, inventory, owner) -> new CraftingMenu(id), Component.literal("Crafting")));
        tick(1);
        assertTrue(WorkbenchClientTracker.isOpen());
        player.closeContainer();
        tick(1);
        assertFalse(WorkbenchClientTracker.isOpen());

        // The clock is set two ticks before the next dead-sun start counted from tick 0, and one
        // tick is run to take a baseline; the next two ticks cross the start and must cause
        // exactly one more chunk rebuild.
        clock(DeadSunSchedule.nextStartTick(0) - 2);
        tick(1);
        int rebuilds = client.levelRenderer.rebuilds;
        tick(2);
        assertEquals(rebuilds + 1, client.levelRenderer.rebuilds);
    }
}
