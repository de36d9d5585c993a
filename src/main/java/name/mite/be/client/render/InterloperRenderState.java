package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** Extracted render state for the Interloper, carrying its current twitch level. */
public class InterloperRenderState extends EntityRenderState {
    /**
     * Copied from the entity each frame; zero or less means no jitter.
     */
    public int twitch;
}
