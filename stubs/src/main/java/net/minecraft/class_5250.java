// Stand-in for Minecraft's MutableText (intermediary class_5250): the one Text implementation.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class class_5250 implements class_2561 {
    /** Literal content, or null when translatable. */
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    @Override
    public void visit(BiConsumer<class_2583, String> out, class_2583 parent) {
        class_2583 s = style.withParent(parent);
        if (key != null) TranslationStorage.format(key, args, s, out);
        else if (!literal.isEmpty()) out.accept(s, literal);
        for (class_2561 t : siblings) t.visit(out, s);
    }

    @Override
    public String toString() {
        // Gives the plain string, whereas the game's toString prints the content, style and
        // siblings as a structure.
        return getString();
    }
}
