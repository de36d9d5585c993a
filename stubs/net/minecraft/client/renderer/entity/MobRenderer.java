// Stand-in for Minecraft's MobRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState> extends LivingEntityRenderer<T, S> {
	protected MobRenderer(EntityRendererProvider.Context context, LayerDefinition model, float shadowRadius) {
		super(context, model, shadowRadius);
	}
}
