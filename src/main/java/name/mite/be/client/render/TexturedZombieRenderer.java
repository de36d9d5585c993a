/*
 * Draws zombies with the vanilla model and animations but with one texture fixed when the renderer
 * is built.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

/** The vanilla zombie renderer with a texture of its own. */
public class TexturedZombieRenderer extends ZombieRenderer {
    private final Identifier texture;

    public TexturedZombieRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        // The render state is ignored, so every entity this renderer draws gets the same texture.
        return texture;
    }
}
