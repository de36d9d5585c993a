// Stand-in for Minecraft's SlimeRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Slime;

public class SlimeRenderer extends MobRenderer<Slime, SlimeRenderState> {
	/**
	 * No outer layer and no scaling by size, unlike Minecraft's slime renderer.
	 */
	public SlimeRenderer(EntityRendererProvider.Context context) { super(context, context.bakeLayer(ModelLayers.SLIME), 0.5F); }

	@Override
	public SlimeRenderState createRenderState() { return new SlimeRenderState(); }

	@Override
	public Identifier getTextureLocation(SlimeRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/slime/slime.png");
	}
}
