// Stand-in for Minecraft's DefaultAttributes, not its code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
	/**
	 * Mutable here; Minecraft's table is fixed.
	 */
	public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	private DefaultAttributes() { }
	public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
}
