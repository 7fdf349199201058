// Stand-in for Brigadier's CommandSyntaxException: a message and, when parsing, where in the input it failed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command";
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        // Quotes all input before the cursor; Brigadier quotes only the last ten characters,
        // prefixed by "..." when cut.
        return input == null ? getRawMessage()
                : getRawMessage() + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
