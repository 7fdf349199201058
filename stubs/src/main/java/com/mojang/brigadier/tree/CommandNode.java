// Stand-in for Brigadier's CommandNode: a node of the command tree with its children by name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public abstract String getName();

    /** Reads this node's token at the cursor (an argument stores its value in the context). */
    public abstract void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;

    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** The literal named by the next word if there is one, else the arguments. */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader reader) {
        String text = reader.getRemaining();
        int space = text.indexOf(' ');
        LiteralCommandNode<S> literal = literals.get(space < 0 ? text : text.substring(0, space));
        return literal != null ? List.of(literal) : arguments.values();
    }

    /** Adds the child, merging it into an existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing != null) {
            if (node.command != null) existing.command = node.command;
            node.getChildren().forEach(existing::addChild);
            return;
        }
        children.put(node.getName(), node);
        if (node instanceof LiteralCommandNode<S> literal) literals.put(node.getName(), literal);
        else if (node instanceof ArgumentCommandNode<S, ?> argument) arguments.put(node.getName(), argument);
    }
}
