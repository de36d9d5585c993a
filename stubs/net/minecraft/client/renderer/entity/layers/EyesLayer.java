// Stand-in for Minecraft's EyesLayer, not its code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

/** A full-bright layer: the model once more in the layer's render type. */
public abstract class EyesLayer<S extends LivingEntityRenderState> extends RenderLayer<S> {
	public abstract RenderType renderType();

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
		collector.submitCustomGeometry(poseStack, renderType(), (pose, consumer) -> { });
	}
}
