// Stand-in for Minecraft's Vec3d (intermediary class_243).
package net.minecraft;

/**
 * Double vector with final fields; add returns a new vector, and squaredDistanceTo skips the
 * square root.
 */
public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public class_243 add(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public double squaredDistanceTo(class_243 o) {
        double x = o.field_1352 - field_1352, y = o.field_1351 - field_1351, z = o.field_1350 - field_1350;
        return x * x + y * y + z * z;
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
