// Stand-in for the host: Brigadier's string argument (one word).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /**
     * Only the single-word kind exists here; Brigadier also has string() and greedyString().
     */
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    public String parse(StringReader reader) { return reader.readUnquotedString(); }
}
