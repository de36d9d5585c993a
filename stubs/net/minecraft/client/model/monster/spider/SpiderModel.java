// Stand-in for Minecraft's SpiderModel, not its code.
package net.minecraft.client.model.monster.spider;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class SpiderModel {
	private SpiderModel() { }
	public static LayerDefinition createSpiderBodyLayer() { return new LayerDefinition("spider", 1.0F); }
}
