// Stand-in for Minecraft's SpiderRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.spider.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, LivingEntityRenderState> {
	public SpiderRenderer(EntityRendererProvider.Context context) { this(context, ModelLayers.SPIDER); }

	/**
	 * Adds no glowing eyes layer, unlike Minecraft's spider renderer.
	 */
	public SpiderRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
		super(context, context.bakeLayer(layer), 0.8F);
	}

	@Override
	public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }

	@Override
	public Identifier getTextureLocation(LivingEntityRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/spider/spider.png");
	}
}
