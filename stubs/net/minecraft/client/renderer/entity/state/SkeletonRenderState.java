// Stand-in for Minecraft's SkeletonRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends HumanoidRenderState {
}
