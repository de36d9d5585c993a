// Stand-in for Minecraft's SlimeRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class SlimeRenderState extends LivingEntityRenderState {
}
