// Stand-in for Fabric API's ModelLayerRegistry, not its code.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
	private static final Map<ModelLayerLocation, LayerDefinitionProvider> LAYERS = new HashMap<>();

	private ModelLayerRegistry() { }

	public static void registerModelLayer(ModelLayerLocation location, LayerDefinitionProvider provider) {
		LAYERS.put(location, provider);
	}

	public static int count() { return LAYERS.size(); }

	public static LayerDefinition createLayer(ModelLayerLocation location) {
		LayerDefinitionProvider provider = LAYERS.get(location);
		return provider == null ? null : provider.createLayerDefinition();
	}

	public interface LayerDefinitionProvider {
		LayerDefinition createLayerDefinition();
	}
}
