// Stand-in for Minecraft's Style, not its code.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * A color code only joins the set; Minecraft sets the color.
 */
public record Style(Integer color, Set<ChatFormatting> formats) {
	public static final Style EMPTY = new Style(null, Set.of());

	public Style withColor(int rgb) { return new Style(rgb, formats); }

	public Style applyFormats(ChatFormatting... added) {
		Set<ChatFormatting> all = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
		all.addAll(Set.of(added));
		return new Style(color, all);
	}
}
