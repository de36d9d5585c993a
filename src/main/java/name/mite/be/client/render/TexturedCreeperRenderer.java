/*
 * The vanilla creeper renderer with its texture fixed per instance, so one class serves each
 * creeper type given a different path.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

/** The vanilla creeper renderer with a texture of its own. */
public class TexturedCreeperRenderer extends CreeperRenderer {
    private final Identifier texture;

    public TexturedCreeperRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.texture = texture;
    }

    /**
     * Returns the constructor's texture whatever the state holds.
     */
    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        return texture;
    }
}
