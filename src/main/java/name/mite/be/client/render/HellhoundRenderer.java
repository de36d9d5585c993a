package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;

/** A wolf with its own texture and a glowing layer. */
public class HellhoundRenderer extends WolfRenderer {
    private final Identifier texture;
    private final Identifier glowTexture;

    public HellhoundRenderer(EntityRendererProvider.Context context, Identifier texture, Identifier glowTexture) {
        super(context);
        this.texture = texture;
        this.glowTexture = glowTexture;
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState state) {
        return texture;
    }
}
