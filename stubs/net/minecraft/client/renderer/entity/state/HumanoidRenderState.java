// Stand-in for Minecraft's HumanoidRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
