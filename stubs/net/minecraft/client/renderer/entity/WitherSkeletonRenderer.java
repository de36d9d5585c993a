// Stand-in for Minecraft's WitherSkeletonRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;

public class WitherSkeletonRenderer extends HumanoidMobRenderer<WitherSkeleton, SkeletonRenderState> {
	/**
	 * Adds no armour layer, unlike Minecraft's wither skeleton renderer.
	 */
	public WitherSkeletonRenderer(EntityRendererProvider.Context context) {
		super(context, context.bakeLayer(ModelLayers.WITHER_SKELETON), 0.5F);
	}

	@Override
	public SkeletonRenderState createRenderState() { return new SkeletonRenderState(); }

	@Override
	public Identifier getTextureLocation(SkeletonRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/skeleton/wither_skeleton.png");
	}
}
