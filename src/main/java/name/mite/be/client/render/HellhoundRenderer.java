/*
 * Renders a wolf-type mob with one fixed texture and adds an eyes layer whose glow render type is
 * built once in the constructor.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** A wolf with its own texture and a glowing layer. */
public class HellhoundRenderer extends WolfRenderer {
    private final Identifier texture;

    public HellhoundRenderer(EntityRendererProvider.Context context, Identifier texture, Identifier glowTexture) {
        super(context);
        this.texture = texture;
        RenderType glow = RenderTypes.eyes(glowTexture);
        addLayer(new EyesLayer<>() {
            @Override
            public RenderType renderType() {
                return glow;
            }
        });
    }

    /**
     * Ignores the state, so tame, angry and other wolf variants all use the same texture instead
     * of the vanilla per-state choice.
     */
    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        return texture;
    }
}
