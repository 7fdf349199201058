// Stand-in for Minecraft's TextRenderer: a fixed-width font, 6 px a character and 9 px a line; section-sign codes take no room.
package net.minecraft;

public class TextRenderer {
    public static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return visibleLength(text, text.length()) * CHAR_WIDTH;
    }

    public int getWidth(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest start of the text that fits in maxWidth. */
    public String method_27523(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && visibleLength(text, end + 1) * CHAR_WIDTH <= maxWidth) end++;
        return text.substring(0, end);
    }

    private static int visibleLength(String text, int end) {
        int n = 0;
        for (int i = 0; i < end; i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
            else n++;
        }
        return n;
    }
}
