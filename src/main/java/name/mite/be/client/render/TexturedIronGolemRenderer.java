/*
 * The vanilla iron golem renderer with its texture fixed per instance, so one class serves each
 * golem type given a different path.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.state.IronGolemRenderState;
import net.minecraft.resources.Identifier;

/** The vanilla iron golem renderer with a texture of its own. */
public class TexturedIronGolemRenderer extends IronGolemRenderer {
    private final Identifier texture;

    public TexturedIronGolemRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.texture = texture;
    }

    /**
     * Returns the constructor's texture whatever the state holds.
     */
    @Override
    public Identifier getTextureLocation(IronGolemRenderState state) {
        return texture;
    }
}
