// Stand-in for Minecraft's Component, not its code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
	private final String text;
	private Style style = Style.EMPTY;

	private Component(String text) { this.text = text; }
	public static Component literal(String text) { return new Component(text); }
	/**
	 * getString gives the bare key here, unlike Minecraft, which translates it.
	 */
	public static Component translatable(String key) { return new Component(key); }

	public Component withStyle(ChatFormatting... formats) {
		style = style.applyFormats(formats);
		return this;
	}

	public Component setStyle(Style style) {
		this.style = style;
		return this;
	}

	public String getString() { return text; }

	@Override
	public String toString() { return text; }
}
