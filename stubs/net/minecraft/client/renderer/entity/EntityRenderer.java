// Stand-in for Minecraft's EntityRenderer, not its code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected float shadowRadius;

	protected EntityRenderer(EntityRendererProvider.Context context) { }

	public abstract S createRenderState();

	public void extractRenderState(T entity, S state, float partialTicks) {
		state.x = entity.getX();
		state.y = entity.getY();
		state.z = entity.getZ();
	}

	public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ, float partialTick) {
		// The frustum is ignored here, unlike Minecraft, which also culls entities whose box lies
		// outside it.
		return entity.shouldRenderAtSqrDistance(entity.distanceToSqr(new net.minecraft.world.phys.Vec3(camX, camY, camZ)));
	}

	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) { }
}
