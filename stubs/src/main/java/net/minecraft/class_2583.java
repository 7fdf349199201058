// Stand-in for Minecraft's Style (intermediary class_2583): colour, decorations, click and hover events; unset parts come from the parent.
package net.minecraft;

import java.util.Arrays;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(new Object[8]);
    /** color, bold, italic, underlined, strikethrough, obfuscated, click event, hover event (null = unset). */
    private final Object[] v;

    /**
     * Only eight parts exist in this stub, while the game's Style also holds an insertion string
     * and a font.
     */
    private class_2583(Object[] v) {
        this.v = v;
    }

    private class_2583 with(int i, Object o) {
        Object[] n = v.clone();
        n[i] = o;
        return new class_2583(n);
    }

    public class_2583 method_27703(class_5251 color) { return with(0, color); }

    public class_2583 method_36139(int rgb) { return with(0, class_5251.method_27717(rgb)); }

    public class_2583 method_10977(class_124 color) { return with(0, color != null && color.method_543() ? class_5251.of(color) : null); }

    public class_2583 method_10982(Boolean bold) { return with(1, bold); }

    public class_2583 method_10978(Boolean italic) { return with(2, italic); }

    public class_2583 method_10958(class_2558 click) { return with(6, click); }

    public class_2583 method_10949(class_2568 hover) { return with(7, hover); }

    public class_2583 method_27706(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        return f.method_543() ? method_10977(f) : with(f.slot, true);
    }

    /** This style with every unset part taken from parent. */
    public class_2583 withParent(class_2583 parent) {
        Object[] n = v.clone();
        for (int i = 0; i < n.length; i++) if (n[i] == null) n[i] = parent.v[i];
        return new class_2583(n);
    }

    public class_5251 getColor() { return (class_5251) v[0]; }

    public boolean isBold() { return Boolean.TRUE.equals(v[1]); }

    public boolean isItalic() { return Boolean.TRUE.equals(v[2]); }

    public boolean isUnderlined() { return Boolean.TRUE.equals(v[3]); }

    public boolean isStrikethrough() { return Boolean.TRUE.equals(v[4]); }

    public boolean isObfuscated() { return Boolean.TRUE.equals(v[5]); }

    public class_2558 getClickEvent() { return (class_2558) v[6]; }

    public class_2568 getHoverEvent() { return (class_2568) v[7]; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Arrays.equals(v, s.v);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(v);
    }
}
