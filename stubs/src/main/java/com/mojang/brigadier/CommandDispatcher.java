// Stand-in for Brigadier (Mojang's command library): registers, runs and tab-completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        // Unlike Brigadier, which reads input with a StringReader, this splits words on single
        // spaces, so an argument can never be quoted or contain a space.
        for (String word : input.split(" ", -1)) {
            node = step(node, word, source, args);
            if (node == null) {
                throw new CommandSyntaxException(UNKNOWN);
            }
        }
        if (node.command == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.command.run(new CommandContext<>(source, args));
    }

    /**
     * Brigadier has no such method; this lists completions for the last word after walking the
     * words before it.
     */
    public List<String> complete(String partial, S source) {
        int cut = partial.lastIndexOf(' ');
        String last = partial.substring(cut + 1);
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        try {
            for (String word : cut < 0 ? new String[0] : partial.substring(0, cut).split(" ", -1)) {
                node = step(node, word, source, args);
                if (node == null) {
                    return List.of();
                }
            }
            List<String> out = new ArrayList<>();
            CommandContext<S> context = new CommandContext<>(source, args);
            for (CommandNode<S> child : node.children.values()) {
                if (!child.requirement.test(source)) {
                    continue;
                }
                if (child.type == null) {
                    if (child.name.toLowerCase(Locale.ROOT).startsWith(last.toLowerCase(Locale.ROOT))) {
                        out.add(child.name);
                    }
                } else if (child.suggestions != null) {
                    out.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(last)).join().getList());
                }
            }
            return out;
        } catch (CommandSyntaxException e) {
            return List.of();
        }
    }

    // Returns the visible child matching the word (storing parsed arguments), or null if none does.
    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        CommandNode<S> literal = node.children.get(word);
        if (literal != null && literal.type == null && literal.requirement.test(source)) {
            return literal;
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.children.values()) {
            if (child.type != null && !word.isEmpty() && child.requirement.test(source)) {
                try {
                    args.put(child.name, child.type.parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
            }
        }
        if (error != null) {
            throw error;
        }
        return null;
    }
}
