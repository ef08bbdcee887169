// Stand-in for brigadier: the source and parsed arguments of a command.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    /**
     * A missing name gives null here; brigadier throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }

    public void putArgument(String name, Object value) {
        arguments.put(name, value);
    }
}
