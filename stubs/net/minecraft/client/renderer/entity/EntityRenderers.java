// Stand-in for Minecraft's EntityRenderers, not its code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
	/**
	 * This map starts empty, unlike Minecraft's, which registers every vanilla renderer itself.
	 */
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

	private EntityRenderers() { }

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public static int count() { return PROVIDERS.size(); }

	@SuppressWarnings("unchecked")
	public static <T extends Entity> EntityRenderer<T, ?> create(EntityType<T> type) {
		EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(type);
		return provider == null ? null : provider.create(new EntityRendererProvider.Context());
	}
}
