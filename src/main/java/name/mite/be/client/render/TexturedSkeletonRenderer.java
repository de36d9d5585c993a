/*
 * Draws skeletons with the vanilla model and animations but with one texture fixed when the
 * renderer is built.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;

/** The vanilla skeleton renderer with a texture of its own. */
public class TexturedSkeletonRenderer extends SkeletonRenderer {
    private final Identifier texture;

    public TexturedSkeletonRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public Identifier getTextureLocation(SkeletonRenderState state) {
        // The render state is ignored, so every entity this renderer draws gets the same texture.
        return texture;
    }
}
