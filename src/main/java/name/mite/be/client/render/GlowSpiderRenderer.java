/*
 * Renders spider-type mobs from a given model layer with a fixed texture, a uniform scale and an
 * extra eyes layer drawn with the glow texture. The constructor builds the eyes render type once,
 * and the layer returns it each frame. Texture and scale ignore the per-entity state, so every
 * entity drawn by one renderer instance looks alike.
 */
package name.mite.be.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.spider.Spider;

/** A spider from the given model layer, scaled, with its own texture and glowing eyes. */
public class GlowSpiderRenderer<T extends Spider> extends SpiderRenderer<T> {
    private final Identifier texture;
    private final float scale;

    public GlowSpiderRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, Identifier texture,
                              Identifier glowTexture, float scale) {
        super(context, layer);
        this.texture = texture;
        this.scale = scale;
        // The eyes render type draws the glow texture unlit, so it stays bright in the dark. It is
        // created once here rather than per frame.
        RenderType glow = RenderTypes.eyes(glowTexture);
        addLayer(new EyesLayer<>() {
            @Override
            public RenderType renderType() {
                return glow;
            }
        });
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return texture;
    }

    @Override
    protected void scale(LivingEntityRenderState state, PoseStack poseStack) {
        // Scales all three axes equally; for example, 1.2 makes the model 20 percent larger in
        // every direction. The shadow radius is left as the superclass set it.
        poseStack.scale(scale, scale, scale);
    }
}
