package name.mite.be.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import name.mite.be.MiteBe2;
import name.mite.be.interloper.InterloperEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/**
 * Renders the Interloper: a flat billboarded quad carrying the Interloper texture, drawn with the
 * camera facing so it reads as a 2D image no matter where it is in the world. While twitching, the
 * whole quad is jittered by a small random offset that scales with the twitch level.
 */
public class InterloperRenderer extends EntityRenderer<InterloperEntity, InterloperRenderState> {
    private static final Identifier TEXTURE = MiteBe2.id("textures/entity/interloper.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entityCutout(TEXTURE);

    /**
     * Packed light with block and sky light both at maximum, so the quad ignores world lighting.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /** Max jitter displacement in world units per twitch level. */
    private static final float TWITCH_STEP = 0.035f;
    /**
     * One generator shared by every Interloper, so the jitter differs every frame rather than
     * following a fixed pattern.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public InterloperRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the flat quad.
        this.shadowRadius = 0.0f;
    }

    @Override
    public InterloperRenderState createRenderState() {
        return new InterloperRenderState();
    }

    @Override
    public void extractRenderState(InterloperEntity entity, InterloperRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // The submit step sees only the render state, so the twitch level has to be copied here.
        state.twitch = entity.twitch();
    }

    @Override
    public boolean shouldRender(InterloperEntity entity, Frustum frustum, double camX, double camY, double camZ,
                                float partialTick) {
        // Always render, even outside the frustum.
        return true;
    }

    @Override
    public void submit(InterloperRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                       CameraRenderState camera) {
        // The quad is 1.6 by 3.0 world units, and the lift below uses halfHeight, so the bottom
        // edge sits at the feet.
        final float halfWidth = 0.8f;
        final float halfHeight = 1.5f;

        // Every transform below must be undone by the matching pop, or it leaks into whatever is
        // drawn next.
        poseStack.pushPose();
        // The render origin is the feet; lift to the quad's centre.
        poseStack.translate(0.0f, halfHeight, 0.0f);

        // At twitch 0 no random numbers are drawn and the quad stays still.
        if (state.twitch > 0) {
            // At twitch 4 the offset on each axis is anywhere in [-0.14, 0.14).
            float amount = TWITCH_STEP * state.twitch;
            // The offset is applied before the rotation, so it moves along world axes, not camera
            // axes.
            poseStack.translate(jitter(amount), jitter(amount), jitter(amount));
        }

        // Face the camera so the texture always reads front-on.
        poseStack.rotate(camera.orientation);

        collector.submitCustomGeometry(poseStack, RENDER_TYPE, (pose, vertexConsumer) ->
                quad(pose, vertexConsumer, halfWidth, halfHeight));
        poseStack.popPose();
    }

    private static float jitter(float amount) {
        // nextFloat is in [0, 1), so the result is in [-amount, amount).
        return (RANDOM.nextFloat() * 2.0f - 1.0f) * amount;
    }

    /** Front and back faces, so the quad is visible from either side. */
    private static void quad(PoseStack.Pose pose, VertexConsumer out, float halfWidth, float halfHeight) {
        // Front (faces +Z in model space, which is camera-ward after the billboard rotation).
        vertex(pose, out, -halfWidth, -halfHeight, 0.0f, 1.0f, 1.0f);
        // V is 1 at the bottom edge because texture V grows downward.
        vertex(pose,  out, halfWidth, -halfHeight, 1.0f, 1.0f, 1.0f);
        vertex(pose,  out, halfWidth,  halfHeight, 1.0f, 0.0f, 1.0f);
        vertex(pose, out, -halfWidth,  halfHeight, 0.0f, 0.0f, 1.0f);
        // Back
        vertex(pose, out, -halfWidth,  halfHeight, 0.0f, 0.0f, -1.0f);
        vertex(pose,  out, halfWidth,  halfHeight, 1.0f, 0.0f, -1.0f);
        vertex(pose,  out, halfWidth, -halfHeight, 1.0f, 1.0f, -1.0f);
        vertex(pose, out, -halfWidth, -halfHeight, 0.0f, 1.0f, -1.0f);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer out, float x, float y,
                               float u, float v, float normalZ) {
        // Z is always 0, so all vertices lie in one plane.
        out.addVertex(pose, x, y, 0.0f)
                .setColor(0xFFFFFFFF)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0f, 0.0f, normalZ);
    }
}
