// Stand-in for Minecraft's ModelLayers, not its code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
	public static final ModelLayerLocation CAVE_SPIDER = main("cave_spider");
	public static final ModelLayerLocation SPIDER = main("spider");
	public static final ModelLayerLocation ZOMBIE = main("zombie");
	public static final ModelLayerLocation SKELETON = main("skeleton");
	public static final ModelLayerLocation WITHER_SKELETON = main("wither_skeleton");
	public static final ModelLayerLocation CREEPER = main("creeper");
	public static final ModelLayerLocation IRON_GOLEM = main("iron_golem");
	public static final ModelLayerLocation SLIME = main("slime");
	public static final ModelLayerLocation WOLF = main("wolf");
	public static final ModelLayerLocation PLAYER = main("player");

	private ModelLayers() { }

	private static ModelLayerLocation main(String name) {
		return new ModelLayerLocation(Identifier.withDefaultNamespace(name), "main");
	}
}
