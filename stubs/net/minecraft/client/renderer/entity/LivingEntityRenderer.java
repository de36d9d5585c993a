// Stand-in for Minecraft's LivingEntityRenderer, not its code.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState> extends EntityRenderer<T, S> {
	/**
	 * Keeps the layer definition as is, where Minecraft's renderer keeps a built model.
	 */
	protected final LayerDefinition model;
	protected final List<RenderLayer<S>> layers = new ArrayList<>();

	protected LivingEntityRenderer(EntityRendererProvider.Context context, LayerDefinition model, float shadowRadius) {
		super(context);
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	public abstract Identifier getTextureLocation(S state);

	public List<RenderLayer<S>> layers() { return List.copyOf(layers); }
	protected final boolean addLayer(RenderLayer<S> layer) { return layers.add(layer); }
	protected void scale(S state, PoseStack poseStack) { }
}
