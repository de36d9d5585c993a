// Stand-in for Minecraft's ToolMaterial, not its code.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

public record ToolMaterial(int durability, TagKey<Item> repairItems) {
	public static final ToolMaterial NETHERITE = new ToolMaterial(2031, ItemTags.NETHERITE_TOOL_MATERIALS);
}
