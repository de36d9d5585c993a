// Stand-in for Minecraft's Equippable component, not its code.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
}
