// Stand-in for Minecraft's CreeperRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperRenderState> {
	/**
	 * This stub adds no charged power layer and no swell scaling, unlike Minecraft's creeper
	 * renderer.
	 */
	public CreeperRenderer(EntityRendererProvider.Context context) {
		super(context, context.bakeLayer(ModelLayers.CREEPER), 0.5F);
	}

	@Override
	public CreeperRenderState createRenderState() { return new CreeperRenderState(); }

	@Override
	public Identifier getTextureLocation(CreeperRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");
	}
}
