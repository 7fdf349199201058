// Stand-in only (no game counterpart): the lines the stand-in renderer records; the console prints them after `render`.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class RenderLog {
    public static final List<String> LINES = new ArrayList<>();

    private RenderLog() {
    }

    public static void add(String line) {
        LINES.add(line);
    }

    public static void clear() {
        LINES.clear();
    }
}
