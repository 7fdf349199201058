// Stand-in for Minecraft's BlockPos (intermediary class_2338), with the Vec3i getters.
package net.minecraft;

/**
 * Integer block position; method_10093 adds a face's unit step, and method_10084 steps up.
 */
public record class_2338(int x, int y, int z) {
    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public class_2338 method_10084() {
        return method_10093(class_2350.field_11036);
    }

    public class_2338 method_10093(class_2350 d) {
        return new class_2338(x + d.dx, y + d.dy, z + d.dz);
    }
}
