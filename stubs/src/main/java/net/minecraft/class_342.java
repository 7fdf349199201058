// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): one line of editable text with a cursor and a selection.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends ClickableWidget {
    private final TextRenderer textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int anchor;
    private Consumer<String> changedListener;
    private class_2561 placeholder;
    private boolean drawsBackground = true;
    private int editableColor = 0xE0E0E0;

    public class_342(TextRenderer textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    /**
     * Takes any text; the game's text field first tests it against its text predicate and ignores
     * text that fails, a check this stub lacks.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = anchor = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    /** Replaces the selection with the allowed characters of s, as far as the maximum length allows. */
    public void write(String s) {
        int from = Math.min(cursor, anchor), to = Math.max(cursor, anchor);
        StringBuilder allowed = new StringBuilder();
        for (char c : s.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') allowed.append(c);
        String insert = allowed.substring(0, Math.min(allowed.length(), maxLength - text.length() + (to - from)));
        String old = text;
        text = text.substring(0, from) + insert + text.substring(to);
        cursor = anchor = from + insert.length();
        if (!text.equals(old)) changed();
    }

    private String selected() {
        return text.substring(Math.min(cursor, anchor), Math.max(cursor, anchor));
    }

    private void moveTo(int position, boolean select) {
        cursor = Math.max(0, Math.min(text.length(), position));
        if (!select) anchor = cursor;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || !active || !visible || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !active || !visible) return false;
        boolean shift = class_437.method_25442();
        // Control with Left, Right or Backspace falls through to the one-character handling below,
        // whereas the game's field jumps or deletes by whole words.
        if (class_437.method_25441()) {
            switch (keyCode) {
                case 65 -> { anchor = 0; cursor = text.length(); return true; } // A
                case 67 -> { class_310.method_1551().field_1774.method_1455(selected()); return true; } // C
                case 86 -> { write(class_310.method_1551().field_1774.method_1460()); return true; } // V
                case 88 -> { class_310.method_1551().field_1774.method_1455(selected()); write(""); return true; } // X
                default -> { }
            }
        }
        switch (keyCode) {
            case 259, 261 -> { // Backspace, Delete
                if (cursor == anchor) moveTo(cursor + (keyCode == 259 ? -1 : 1), true);
                write("");
            }
            case 263 -> moveTo(cursor - 1, shift); // Left
            case 262 -> moveTo(cursor + 1, shift); // Right
            case 268 -> moveTo(0, shift); // Home
            case 269 -> moveTo(text.length(), shift); // End
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        moveTo(textRenderer.method_27523(text, (int) mouseX - textX()).length(), class_437.method_25442());
    }

    private int textX() {
        return drawsBackground ? method_46426() + 4 : method_46426();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int y = drawsBackground ? method_46427() + (field_22759 - 8) / 2 : method_46427();
        if (drawsBackground) context.drawGuiTexture(method_25370() ? "widget/text_field_highlighted" : "widget/text_field", method_46426(), method_46427());
        // Draws the text from its first character with no cursor, selection highlight or
        // scrolling, whereas the game's field scrolls to keep the cursor in view and draws both.
        if (text.isEmpty() && placeholder != null) context.method_27535(textRenderer, placeholder, textX(), y, 0x808080);
        else context.method_25303(textRenderer, textRenderer.method_27523(text, field_22758 - (drawsBackground ? 8 : 0)), textX(), y, editableColor);
    }

    @Override
    protected String kind() {
        return "text field";
    }

    @Override
    public String describe() {
        return super.describe() + " text=\"" + text + "\"" + (text.isEmpty() && placeholder != null ? " placeholder=\"" + placeholder.getString() + "\"" : "")
                + " cursor=" + cursor;
    }
}
