// Stand-in for Brigadier's CommandContext: the source, the input and the parsed arguments.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments = new HashMap<>();
    private Command<S> command;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public CommandContext<S> copy() {
        CommandContext<S> copy = new CommandContext<>(source, input);
        copy.arguments.putAll(arguments);
        copy.command = command;
        return copy;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void setCommand(Command<S> command) {
        this.command = command;
    }

    public void putArgument(String name, Object value) {
        arguments.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // The stored type goes unchecked here, so a mismatch fails later at the caller's cast;
        // Brigadier throws IllegalArgumentException naming both types.
        return (V) value;
    }
}
