// Stand-in for brigadier: a command node, its children and its command.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    /**
     * Matching happens on the builder itself here; brigadier builds separate CommandNode objects
     * and matches input against those.
     */
    public ArgumentBuilder<S, ?> child(String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> argument : arguments) {
            if (argument.requirement.test(context.getSource()) && argument.accepts(word, context)) {
                return argument;
            }
        }
        throw new CommandSyntaxException("Unknown command: " + word);
    }

    public Command<S> getCommand() {
        return command;
    }

    protected abstract boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException;
}
