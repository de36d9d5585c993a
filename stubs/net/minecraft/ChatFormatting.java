// Stand-in for Minecraft's ChatFormatting, not its code.
package net.minecraft;

public enum ChatFormatting {
	DARK_RED, RED, WHITE, GREEN, YELLOW, GRAY, BOLD, OBFUSCATED
}
