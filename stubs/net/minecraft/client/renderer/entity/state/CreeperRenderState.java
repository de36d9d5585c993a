// Stand-in for Minecraft's CreeperRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class CreeperRenderState extends LivingEntityRenderState {
}
