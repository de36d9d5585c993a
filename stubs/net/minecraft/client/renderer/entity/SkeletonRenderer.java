// Stand-in for Minecraft's SkeletonRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.skeleton.Skeleton;

public class SkeletonRenderer extends HumanoidMobRenderer<Skeleton, SkeletonRenderState> {
	/**
	 * Adds no armour layer, unlike Minecraft's skeleton renderer.
	 */
	public SkeletonRenderer(EntityRendererProvider.Context context) {
		super(context, context.bakeLayer(ModelLayers.SKELETON), 0.5F);
	}

	@Override
	public SkeletonRenderState createRenderState() { return new SkeletonRenderState(); }

	@Override
	public Identifier getTextureLocation(SkeletonRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/skeleton/skeleton.png");
	}
}
