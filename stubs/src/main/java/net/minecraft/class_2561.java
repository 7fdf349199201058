// Stand-in for Minecraft's Text (intermediary class_2561): literal, translatable and empty text with styles and siblings.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class_2583 getStyle();

    List<class_2561> getSiblings();

    class_5250 method_27661();

    /** Gives each piece of this text (content, translation arguments, siblings) with its style merged onto parent. */
    void visit(BiConsumer<class_2583, String> out, class_2583 parent);

    /** The plain text, translations resolved; legacy section-sign codes are kept as written. */
    default String getString() {
        StringBuilder b = new StringBuilder();
        visit((s, t) -> b.append(t), class_2583.field_24360);
        return b.toString();
    }

    /** As the game draws it: runs of equal style with that style resolved, legacy section-sign codes applied and removed. */
    default void visitRuns(BiConsumer<class_2583, String> out) {
        class_2583[] last = {null};
        StringBuilder run = new StringBuilder();
        BiConsumer<class_2583, String> merged = (s, t) -> {
            if (!s.equals(last[0]) && run.length() > 0) {
                out.accept(last[0], run.toString());
                run.setLength(0);
            }
            last[0] = s;
            run.append(t);
        };
        visit((base, t) -> {
            class_2583 s = base;
            int start = 0;
            for (int i = 0; i + 1 < t.length(); i++) {
                class_124 f = t.charAt(i) == '\u00a7' ? class_124.method_544(t.charAt(i + 1)) : null;
                if (f == null) continue;
                if (i > start) merged.accept(s, t.substring(start, i));
                s = f == class_124.field_1070 ? base : s.method_27706(f);
                start = ++i + 1;
            }
            if (start < t.length()) merged.accept(s, t.substring(start));
        }, class_2583.field_24360);
        if (run.length() > 0) out.accept(last[0], run.toString());
    }
}
