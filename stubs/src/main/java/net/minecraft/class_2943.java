// Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943): the value kinds tracked data can hold.
package net.minecraft;

public final class class_2943 {
    public static final TrackedDataHandler<Float> field_13320 = v -> v;
    public static final TrackedDataHandler<Boolean> field_13323 = v -> v;
    public static final TrackedDataHandler<String> field_13326 = v -> v;
    public static final TrackedDataHandler<class_2561> TEXT = v -> v;
    public static final TrackedDataHandler<class_1799> ITEM_STACK = class_1799::method_7972;

    private class_2943() {
    }
}
