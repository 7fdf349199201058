// Stand-in for Brigadier's CommandDispatcher: parses, runs and completes commands from its tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Runs the matched command directly; Brigadier's execute also applies redirect modifiers and
     * forks and reports results to a consumer.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(input, source);
        return context.getCommand().run(context);
    }

    /** The context of the first full match (its command set), else the error of the deepest failure. */
    public CommandContext<S> parse(String input, S source) throws CommandSyntaxException {
        // Throws when nothing matches, where Brigadier's parse returns a ParseResults that holds
        // the errors instead of throwing.
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input));
    }

    private CommandContext<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = reader.error(CommandSyntaxException.UNKNOWN_COMMAND);
        if (!reader.canRead()) throw error;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(context.getSource())) continue;
            reader.setCursor(start);
            CommandContext<S> next = context.copy();
            try {
                child.parse(reader, next);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
                next.setCommand(child.getCommand());
                if (!reader.canRead()) {
                    // Returns the first child, in insertion order, whose path parses to the end;
                    // Brigadier parses every relevant child and ranks the outcomes.
                    if (child.getCommand() != null) return next;
                    throw reader.error(CommandSyntaxException.UNKNOWN_COMMAND);
                }
                reader.skip();
                // A redirect keeps filling the same context here; Brigadier starts a child context
                // at the redirect target.
                return parseNodes(child.getRedirect() != null ? child.getRedirect() : child, reader, next);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(start);
        throw error;
    }

    /** The completions of the input's last word (or of what follows a trailing space). */
    public List<String> suggest(String input, S source) {
        List<String> result = new ArrayList<>();
        suggest(root, new StringReader(input), new CommandContext<>(source, input), result);
        // Brigadier gives completions through getCompletionSuggestions, as a future of
        // Suggestions, not as a list of strings.
        return result.stream().distinct().sorted(String::compareToIgnoreCase).toList();
    }

    private void suggest(CommandNode<S> node, StringReader reader, CommandContext<S> context, List<String> result) {
        int start = reader.getCursor();
        boolean lastWord = reader.getString().indexOf(' ', start) < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            reader.setCursor(start);
            CommandContext<S> next = context.copy();
            try {
                child.parse(reader, next);
                if (reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    suggest(child.getRedirect() != null ? child.getRedirect() : child, reader, next, result);
                    continue;
                }
            } catch (CommandSyntaxException e) {
                if (!lastWord) continue;
            }
            try {
                SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
                child.listSuggestions(next, builder);
                result.addAll(builder.build().getList());
            } catch (CommandSyntaxException ignored) {
            }
        }
    }
}
