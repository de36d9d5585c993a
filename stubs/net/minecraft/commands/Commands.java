// Stand-in for Minecraft's Commands, not its code.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
	public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

	/** Runs a typed command line (a leading slash is dropped); a failure is told to the source. */
	public static void performPrefixedCommand(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		// Catches only syntax errors; Minecraft's also reports other exceptions.
		try {
			source.getServer().getCommands().getDispatcher().execute(line, source);
		} catch (CommandSyntaxException failure) {
			source.sendFailure(Component.literal(failure.getMessage()));
		}
	}

	public enum CommandSelection {
		ALL, DEDICATED, INTEGRATED
	}
}
