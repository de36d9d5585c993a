/*
 * Renders any mob with the baked player model layer, a 0.5 shadow radius and one texture, using a
 * plain humanoid render state. Subclasses only pass their texture.
 */
package name.mite.be.client.render;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/** Any humanoid mob drawn with the player model and the given texture. */
public class PlayerShapedRenderer<T extends Mob> extends HumanoidMobRenderer<T, HumanoidRenderState> {
    private final Identifier texture;

    public PlayerShapedRenderer(EntityRendererProvider.Context context, Identifier texture) {
        // Uses the player model layer, so the texture has to follow the player skin layout.
        super(context, context.bakeLayer(ModelLayers.PLAYER), 0.5f);
        this.texture = texture;
    }

    @Override
    public HumanoidRenderState createRenderState() {
        // Returns a fresh plain state on each call; the base renderer fills it from the mob.
        return new HumanoidRenderState();
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        return texture;
    }
}
