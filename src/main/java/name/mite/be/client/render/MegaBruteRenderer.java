/*
 * Draws a zombie-type mob with a fixed texture at twice the normal size. The shadow radius is
 * doubled to match, so the shadow fits the larger model.
 */
package name.mite.be.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import name.mite.be.MiteBe2;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

/** A zombie, drawn twice as large. */
public class MegaBruteRenderer extends ZombieRenderer {
    private static final Identifier TEXTURE = MiteBe2.id("textures/entity/mob/mega_brute.png");
    private static final float SCALE = 2.0f;

    public MegaBruteRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Multiplies the radius set by the zombie renderer once; for example, a radius of 0.5
        // becomes 1.0.
        this.shadowRadius *= SCALE;
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return TEXTURE;
    }

    @Override
    protected void scale(ZombieRenderState state, PoseStack poseStack) {
        poseStack.scale(SCALE, SCALE, SCALE);
    }
}
