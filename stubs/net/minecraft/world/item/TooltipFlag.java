// Stand-in for Minecraft's TooltipFlag, not its code.
package net.minecraft.world.item;

public interface TooltipFlag {
}
