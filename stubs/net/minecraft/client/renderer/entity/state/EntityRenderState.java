// Stand-in for Minecraft's EntityRenderState, not its code.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
	public double x;
	public double y;
	public double z;
}
