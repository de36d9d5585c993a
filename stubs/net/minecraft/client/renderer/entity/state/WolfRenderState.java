// Stand-in for Minecraft's WolfRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class WolfRenderState extends LivingEntityRenderState {
}
