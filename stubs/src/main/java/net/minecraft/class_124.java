// Stand-in for Minecraft's Formatting (intermediary class_124): the sixteen colours, the decorations and reset.
package net.minecraft;

public enum class_124 {
    BLACK("black", '0', 0x000000, 0), DARK_BLUE("dark_blue", '1', 0x0000AA, 0), DARK_GREEN("dark_green", '2', 0x00AA00, 0),
    DARK_AQUA("dark_aqua", '3', 0x00AAAA, 0), DARK_RED("dark_red", '4', 0xAA0000, 0), DARK_PURPLE("dark_purple", '5', 0xAA00AA, 0),
    field_1065("gold", '6', 0xFFAA00, 0), GRAY("gray", '7', 0xAAAAAA, 0), field_1063("dark_gray", '8', 0x555555, 0),
    BLUE("blue", '9', 0x5555FF, 0), field_1060("green", 'a', 0x55FF55, 0), AQUA("aqua", 'b', 0x55FFFF, 0),
    field_1061("red", 'c', 0xFF5555, 0), LIGHT_PURPLE("light_purple", 'd', 0xFF55FF, 0), field_1054("yellow", 'e', 0xFFFF55, 0),
    field_1068("white", 'f', 0xFFFFFF, 0),
    OBFUSCATED("obfuscated", 'k', -1, 5), BOLD("bold", 'l', -1, 1), STRIKETHROUGH("strikethrough", 'm', -1, 4),
    UNDERLINE("underline", 'n', -1, 3), ITALIC("italic", 'o', -1, 2), field_1070("reset", 'r', -1, 0);

    public final String name;
    public final char code;
    /** 0xRRGGBB for colours, -1 otherwise. */
    public final int rgb;
    /** The Style slot a decoration sets (0 for colours and reset). */
    final int slot;

    /**
     * The game's Formatting stores a colour index and a modifier flag; this stub keeps a Style
     * slot number instead.
     */
    class_124(String name, char code, int rgb, int slot) {
        this.name = name;
        this.code = code;
        this.rgb = rgb;
        this.slot = slot;
    }

    public boolean method_543() {
        return rgb >= 0;
    }

    public static class_124 method_544(char code) {
        char c = Character.toLowerCase(code);
        for (class_124 f : values()) if (f.code == c) return f;
        return null;
    }
}
