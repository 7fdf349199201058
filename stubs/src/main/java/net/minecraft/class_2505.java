// Stand-in for Minecraft's NbtSizeTracker (intermediary class_2505): reading limits; the stand-in sets none.
package net.minecraft;

public final class class_2505 {
    private static final class_2505 UNLIMITED = new class_2505();

    public static class_2505 method_53898() {
        return UNLIMITED;
    }
}
