// Stand-in for brigadier: a node whose word is parsed into a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException {
        // A parse failure throws at once; brigadier records it and can still try sibling nodes.
        context.putArgument(name, type.parse(word));
        return true;
    }
}
