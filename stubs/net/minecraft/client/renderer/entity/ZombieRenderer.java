// Stand-in for Minecraft's ZombieRenderer, not its code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

public class ZombieRenderer extends HumanoidMobRenderer<Zombie, ZombieRenderState> {
	/**
	 * Adds no armour layer and no baby model, unlike Minecraft's zombie renderer.
	 */
	public ZombieRenderer(EntityRendererProvider.Context context) { super(context, context.bakeLayer(ModelLayers.ZOMBIE), 0.5F); }

	@Override
	public ZombieRenderState createRenderState() { return new ZombieRenderState(); }

	@Override
	public Identifier getTextureLocation(ZombieRenderState state) {
		return Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");
	}
}
