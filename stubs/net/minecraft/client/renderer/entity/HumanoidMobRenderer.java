// Stand-in for Minecraft's HumanoidMobRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, S extends HumanoidRenderState> extends MobRenderer<T, S> {
	/**
	 * Adds no head, wings or held-item layers, unlike Minecraft's.
	 */
	protected HumanoidMobRenderer(EntityRendererProvider.Context context, LayerDefinition model, float shadowRadius) {
		super(context, model, shadowRadius);
	}
}
