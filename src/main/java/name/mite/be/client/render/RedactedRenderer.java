/*
 * Binds the redacted entity type to the player-shaped renderer with its own texture path under the
 * mod's namespace.
 */
package name.mite.be.client.render;

import name.mite.be.MiteBe2;
import name.mite.be.entity.RedactedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/** The Redacted: a player-shaped figure. */
public class RedactedRenderer extends PlayerShapedRenderer<RedactedEntity> {
    public RedactedRenderer(EntityRendererProvider.Context context) {
        super(context, MiteBe2.id("textures/entity/mob/redacted.png"));
    }
}
