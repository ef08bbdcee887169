// Stand-in for brigadier: an integer argument within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        try {
            int value = Integer.parseInt(word);
            if (value >= minimum && value <= maximum) {
                return value;
            }
        } catch (NumberFormatException ex) {
            // reported below
        }
        // One message covers non-numbers and both bounds; brigadier reports too-low, too-high and
        // non-integer input as separate errors.
        throw new CommandSyntaxException("Expected an integer from " + minimum + " to " + maximum + ", found " + word);
    }
}
