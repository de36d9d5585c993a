// Stand-in for Minecraft's ZombieRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState extends HumanoidRenderState {
}
