// Stand-in for Minecraft's IronGolemRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.IronGolemRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.golem.IronGolem;

public class IronGolemRenderer extends MobRenderer<IronGolem, IronGolemRenderState> {
	/**
	 * Adds no crackiness or flower layers, unlike Minecraft's iron golem renderer.
	 */
	public IronGolemRenderer(EntityRendererProvider.Context context) {
		super(context, context.bakeLayer(ModelLayers.IRON_GOLEM), 0.5F);
	}

	@Override
	public IronGolemRenderState createRenderState() { return new IronGolemRenderState(); }

	@Override
	public Identifier getTextureLocation(IronGolemRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/iron_golem/iron_golem.png");
	}
}
