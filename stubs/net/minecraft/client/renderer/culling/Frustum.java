// Stand-in for Minecraft's Frustum, not its code.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
