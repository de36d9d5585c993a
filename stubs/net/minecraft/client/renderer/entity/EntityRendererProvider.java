// Stand-in for Minecraft's EntityRendererProvider, not its code.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	class Context {
		/** The layer's definition: the game's own layers, or one a mod registered. */
		public LayerDefinition bakeLayer(ModelLayerLocation layer) {
			LayerDefinition registered = ModelLayerRegistry.createLayer(layer);
			// A layer nobody registered falls back to a plain definition here; Minecraft's
			// bakeLayer throws instead.
			return registered != null ? registered : new LayerDefinition(layer.model().getPath(), 1.0F);
		}
	}
}
