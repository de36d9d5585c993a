/*
 * Checks the client side of every mod entity and menu type. For each mod entity it builds the
 * renderer and collects the textures it submits, from the base texture lookup and every layer, or
 * from a plain submit for non-living renderers. It compares them with the expected paths and
 * confirms that mod art exists on the classpath. It then checks spider layer scales and opens each
 * mod menu, verifying the screen class and the single background that screen blits.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.MenuType;

import org.junit.jupiter.api.Test;

/** Job 27: renderers with their textures and art, the spider layers, and a screen drawing its background for every menu type. */
class ClientStartTest extends ServerTest {
    /**
     * Mobs whose renderers submit a second _glow texture after the base one.
     */
    private static final Set<String> GLOWING = Set.of("phase_spider", "demon_spider", "plains_spider", "wood_spider", "hellhound");
    /** For each menu: its screen, and the namespace and name of the background that screen draws. */
    private static final Map<String, String> SCREENS = Map.of(
            "ancient_metal_backpack", "AncientMetalBackpackScreen minecraft generic_54",
            "tiered_anvil", "TieredAnvilScreen minecraft anvil", "woodcutter", "WoodcutterScreen minecraft stonecutter",
            "moon_infuser", "MoonInfuserScreen minecraft brewing_stand", "fridge", "ContainerScreen minecraft generic_54",
            "freezer", "ContainerScreen minecraft generic_54", "stone_furnace", "TieredFurnaceScreen mite-be-2 stone_furnace",
            "obsidian_furnace", "TieredFurnaceScreen mite-be-2 obsidian_furnace",
            "nether_furnace", "TieredFurnaceScreen mite-be-2 nether_furnace");

    /**
     * A mod texture must resolve to a class-path resource under assets/mite-be-2; the failure
     * message names the texture.
     */
    private static void assertArt(Identifier texture) {
        assertNotNull(ClassLoader.getSystemResource("assets/mite-be-2/" + texture.getPath()), texture.toString());
    }

    /**
     * Builds the registered main model layer for the named mod mob and returns its scale.
     */
    private static float layerScale(String name) {
        return ModelLayerRegistry.createLayer(new ModelLayerLocation(MiteBe2.id(name), "main")).scale();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyMobMenuAndLayerHasItsClientPart() {
        for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            String name = id.getPath();
            if (!id.getNamespace().equals(MiteBe2.MOD_ID)) {
                continue;
            }
            EntityRenderer renderer = EntityRenderers.create(BuiltInRegistries.ENTITY_TYPE.getValue(id));
            EntityRenderState state = renderer.createRenderState();
            List<Identifier> textures = new ArrayList<>();
            // The collector ignores pose and geometry and records only each submitted render
            // type's texture, in submission order.
            SubmitNodeCollector collector = (pose, type, geometry) -> textures.add(type.texture());
            if (renderer instanceof LivingEntityRenderer living) {
                // For living renderers, the base texture comes from getTextureLocation and each
                // layer is submitted with zero light and angles, appending any texture it uses.
                textures.add(living.getTextureLocation((LivingEntityRenderState) state));
                living.layers().forEach(layer -> ((RenderLayer) layer).submit(new PoseStack(), collector, 0, state, 0, 0));
            } else {
                renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
            }
            // Expected base texture: wither_skeleton_king uses the vanilla wither skeleton
            // texture, interloper sits directly under textures/entity, big_bone_lord shares
            // bone_lord's, and every other mob uses textures/entity/mob/<name>.png in the mod
            // namespace, so demon_spider expects textures/entity/mob/demon_spider.png followed by
            // its _glow texture.
            List<Identifier> expected = new ArrayList<>(List.of(name.equals("wither_skeleton_king")
                    ? Identifier.withDefaultNamespace("textures/entity/skeleton/wither_skeleton.png")
                    : MiteBe2.id(name.equals("interloper") ? "textures/entity/interloper.png"
                    : "textures/entity/mob/" + (name.equals("big_bone_lord") ? "bone_lord" : name) + ".png")));
            if (GLOWING.contains(name)) {
                expected.add(MiteBe2.id("textures/entity/mob/" + name + "_glow.png"));
            }
            // The lists are compared in order, so the base texture must come first and a glow
            // texture second.
            assertEquals(expected, textures);
            textures.stream().filter(texture -> texture.getNamespace().equals(MiteBe2.MOD_ID)).forEach(ClientStartTest::assertArt);
        }
        // The plains spider keeps full scale while the wood and demon spiders are built at 0.7.
        assertEquals(List.of(1.0f, 0.7f, 0.7f), List.of(layerScale("plains_spider"), layerScale("wood_spider"), layerScale("demon_spider")));

        for (Identifier id : BuiltInRegistries.MENU.keySet()) {
            if (!id.getNamespace().equals(MiteBe2.MOD_ID)) {
                continue;
            }
            MenuType<?> type = BuiltInRegistries.MENU.getValue(id);
            // The provider creates the menu straight from its registered type, so each type is
            // opened without any block.
            player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> type.create(containerId, inventory),
                    Component.literal(id.getPath())));
            assertEquals(type, player.containerMenu.getType());
            Screen screen = Minecraft.getInstance().screen;
            // Each SCREENS value splits into the screen class name, the background namespace and
            // the background name; a mod menu missing from the map makes get return null, and the
            // split then throws and fails the test.
            String[] expected = SCREENS.get(id.getPath()).split(" ");
            assertEquals(expected[0], screen.getClass().getSimpleName());
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(854, 480);
            screen.extractRenderState(graphics, 0, 0, 0);
            Identifier background = Identifier.fromNamespaceAndPath(expected[1], "textures/gui/container/" + expected[2] + ".png");
            // The screen must blit exactly one texture, and that texture must be its background.
            assertEquals(List.of(background), graphics.blits);
            if (background.getNamespace().equals(MiteBe2.MOD_ID)) {
                assertArt(background);
            }
        }
    }
}
