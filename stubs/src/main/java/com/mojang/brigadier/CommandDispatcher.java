// Stand-in for the host: Brigadier's dispatcher: registers command trees, parses input and runs the command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<CommandSyntaxException> errors = new ArrayList<>();
        Command<S> command = parse(root, reader, source, arguments, errors);
        if (command == null) {
            CommandSyntaxException best = null;
            for (CommandSyntaxException e : errors) if (best == null || e.getCursor() >= best.getCursor()) best = e;
            throw best != null ? best : CommandSyntaxException.of("Unknown command", input, 0);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                             List<CommandSyntaxException> errors) {
        int start = reader.getCursor();
        List<CommandNode<S>> candidates = new ArrayList<>();
        // Literals are tried first, then arguments, and the first child that parses to a command
        // wins, backtracking on failure; real Brigadier instead parses every relevant child and
        // keeps the best parse.
        for (CommandNode<S> child : node.getChildren()) if (child instanceof LiteralCommandNode) candidates.add(child);
        for (CommandNode<S> child : node.getChildren()) if (!(child instanceof LiteralCommandNode)) candidates.add(child);
        boolean any = false;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            any = true;
            reader.setCursor(start);
            Map<String, Object> args = new HashMap<>(arguments);
            try {
                child.parse(reader, args);
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            if (reader.canRead() && reader.peek() != ' ') {
                errors.add(reader.error("Expected whitespace to end one argument, but found trailing data"));
                continue;
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null) {
                    arguments.clear();
                    arguments.putAll(args);
                    return child.getCommand();
                }
                errors.add(CommandSyntaxException.of("Unknown or incomplete command", reader.getString(), reader.getCursor()));
                continue;
            }
            reader.skip();
            Command<S> command = parse(child, reader, source, args, errors);
            if (command != null) {
                arguments.clear();
                arguments.putAll(args);
                return command;
            }
        }
        if (!any) errors.add(CommandSyntaxException.of(node == root ? "Unknown command" : "Incorrect argument for command", reader.getString(), start));
        reader.setCursor(start);
        return null;
    }
}
