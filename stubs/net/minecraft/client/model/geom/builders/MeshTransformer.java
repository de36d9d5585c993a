// Stand-in for Minecraft's MeshTransformer, not its code.
package net.minecraft.client.model.geom.builders;

@FunctionalInterface
public interface MeshTransformer {
	LayerDefinition apply(LayerDefinition layer);

	static MeshTransformer scaling(float factor) { return layer -> new LayerDefinition(layer.shape(), layer.scale() * factor); }
}
