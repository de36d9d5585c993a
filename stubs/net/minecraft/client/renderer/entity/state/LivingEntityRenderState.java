// Stand-in for Minecraft's LivingEntityRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
