/*
 * The vanilla slime renderer with its texture fixed per instance, so one class serves each slime
 * type given a different path.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;

/** The vanilla slime renderer with a texture of its own. */
public class TexturedSlimeRenderer extends SlimeRenderer {
    private final Identifier texture;

    public TexturedSlimeRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.texture = texture;
    }

    /**
     * Returns the constructor's texture whatever the state holds.
     */
    @Override
    public Identifier getTextureLocation(SlimeRenderState state) {
        return texture;
    }
}
