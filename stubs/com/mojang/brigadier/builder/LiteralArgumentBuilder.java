// Stand-in for Brigadier's LiteralArgumentBuilder, not its code.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

	public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		// A second child with the same literal replaces the first here; Brigadier's command nodes
		// merge same-named children instead.
		children.put(child.literal, child);
		return this;
	}

	public LiteralArgumentBuilder<S> child(String name) { return children.get(name); }
	public Predicate<S> getRequirement() { return requirement; }
	public Command<S> getCommand() { return command; }
}
