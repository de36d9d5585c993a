// Stand-in for Minecraft's LayerDefinition, not its code.
package net.minecraft.client.model.geom.builders;

public record LayerDefinition(String shape, float scale) {
	public LayerDefinition apply(MeshTransformer transformer) { return transformer.apply(this); }
}
