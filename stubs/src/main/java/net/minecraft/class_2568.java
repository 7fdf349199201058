// Stand-in for Minecraft's HoverEvent (intermediary class_2568) and its Action (class_5247).
package net.minecraft;

public final class class_2568 {
    private final class_5247<?> action;
    private final Object value;

    public <T> class_2568(class_5247<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public class_5247<?> action() {
        return action;
    }

    /** What is shown (a class_2561 for show_text). */
    public Object value() {
        return value;
    }

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");
        public final String name;

        private class_5247(String name) {
            this.name = name;
        }
    }
}
