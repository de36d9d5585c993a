// Stand-in for Minecraft's IronGolemRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class IronGolemRenderState extends LivingEntityRenderState {
}
