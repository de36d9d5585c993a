/*
 * Checks the Interloper renderer's geometry and the full-screen HUD tints. The renderer test feeds
 * the submitted geometry into a vertex sink that records transformed positions and normals, once
 * with a twitch of 3 and once with none. The tint test sends payloads and places an anomaly block
 * in Hell, then reads the colours of the full-screen fills after set numbers of ticks.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import name.mite.be.ServerTest;
import name.mite.be.client.render.InterloperRenderState;
import name.mite.be.client.render.InterloperRenderer;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.HellCorruption;
import name.mite.be.dimension.HellDimension;
import name.mite.be.dimension.ThermonuclearBomb;
import name.mite.be.interloper.Interloper;
import name.mite.be.interloper.InterloperEntity;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs 28 and 29: the Interloper's renderer and the HUD tints. */
class InterloperClientTest extends ServerTest {
    /**
     * Keeps only fills that cover the whole 320 by 240 extractor and returns their ARGB colours in
     * draw order.
     */
    private static List<Integer> hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics.fills.stream().filter(fill -> fill[2] == 320 && fill[3] == 240).map(fill -> fill[4]).toList();
    }

    @Test
    void rendererSubmitsACameraFacingQuadJitteredByTwitch() {
        InterloperRenderer renderer = (InterloperRenderer) EntityRenderers.create(Interloper.TYPE);
        InterloperRenderState state = renderer.createRenderState();
        InterloperEntity man = Interloper.TYPE.create(server.overworld(), EntitySpawnReason.EVENT);
        man.setTwitch(3);
        renderer.extractRenderState(man, state, 0);
        CameraRenderState camera = new CameraRenderState();
        // The camera is turned about Y and then X, so the quad's facing is tested away from the
        // world axes; facing is the camera's local +Z in world space.
        camera.orientation.rotateY(1.0f).rotateX(0.5f);
        Vector3f facing = camera.orientation.transform(new Vector3f(0, 0, 1));
        List<Vector3f> points = new ArrayList<>();
        List<Vector3f> normals = new ArrayList<>();
        // Only positions and normals are recorded, each transformed by the pose; colour, UV,
        // overlay and light are accepted and dropped.
        VertexConsumer sink = new VertexConsumer() {
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                points.add(pose.pose().transformPosition(x, y, z, new Vector3f()));
                return this;
            }

            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                normals.add(pose.pose().transformDirection(x, y, z, new Vector3f()));
                return this;
            }

            public VertexConsumer setColor(int argb) { return this; }
            public VertexConsumer setUv(float u, float v) { return this; }
            public VertexConsumer setOverlay(int overlay) { return this; }
            public VertexConsumer setLight(int light) { return this; }
        };
        // The first pass uses the extracted twitch of 3 and the second uses zero; both lists are
        // cleared before each pass.
        for (int twitch : new int[] {state.twitch, 0}) {
            state.twitch = twitch;
            points.clear();
            normals.clear();
            renderer.submit(state, new PoseStack(), (poses, type, geometry) -> geometry.render(poses.last(), sink), camera);
            // Two faces of four vertices each give eight points.
            assertEquals(8, points.size());
            Vector3f middle = new Vector3f();
            // The middle is the mean of the eight points, with each coordinate divided by 8 before
            // it is added.
            points.forEach(point -> middle.add(point.x / 8, point.y / 8, point.z / 8));
            for (int i = 0; i < 8; i++) {
                // Front then back, both in the plane that faces the camera.
                assertEquals(i < 4 ? 1 : -1, normals.get(i).dot(facing), 1e-5);
                assertEquals(0, new Vector3f(points.get(i)).sub(middle).dot(facing), 1e-5);
            }
            // The offset is measured from the rest centre at (0, 1.5, 0); with twitch 3 it may be
            // at most 0.035 × 3 × 1.733 ≈ 0.182, and with twitch 0 it must stay within 1e-5.
            float offset = middle.distance(0, 1.5f, 0);
            assertTrue(twitch == 0 ? offset < 1e-5 : offset > 0 && offset <= 0.035f * 3 * 1.733f);
        }
    }

    @Test
    void hudTints() {
        // With values 100 and 40, the red fill has alpha 63 after 50 ticks and 250 after 100, and
        // it is gone 41 ticks later.
        ServerPlayNetworking.send(player, new Interloper.TintPayload(100, 40));
        tick(50);
        assertEquals(List.of(ARGB.color(63, 255, 0, 0)), hud());
        tick(50);
        assertEquals(List.of(ARGB.color(250, 255, 0, 0)), hud());
        tick(41);
        assertEquals(List.of(), hud());

        HellDimension.send(player);
        ServerLevel hell = server.getLevel(HellDimension.LEVEL);
        BlockPos anomaly = player.blockPosition().offset(5, 0, 0);
        // An anomaly placed five blocks along +X in Hell gives a red fill of alpha 22 after ten
        // ticks.
        hell.setBlock(anomaly, EntryPointBlocks.ANOMALY.defaultBlockState(), Block.UPDATE_ALL);
        tick(10);
        assertEquals(List.of(ARGB.color(22, 255, 0, 0)), hud());
        // A sent tint level replaces the anomaly's alpha at once, and the flash adds a white fill
        // drawn after it; both show without a tick, and the flash is gone after its 20 ticks.
        ServerPlayNetworking.send(player, new HellCorruption.TintLevelPayload(56));
        ServerPlayNetworking.send(player, new ThermonuclearBomb.FlashPayload(20));
        assertEquals(List.of(ARGB.color(56, 255, 0, 0), ARGB.color(255, 255, 255, 255)), hud());
        tick(20);
        assertEquals(List.of(ARGB.color(56, 255, 0, 0)), hud());
        // No tint is left behind for later tests.
        hell.setBlock(anomaly, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayNetworking.send(player, new HellCorruption.TintLevelPayload(0));
        tick(10);
        assertEquals(List.of(), hud());
    }
}
