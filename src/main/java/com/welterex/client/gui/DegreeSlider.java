/*
 * A slider whose 0 to 1 position maps linearly onto -180 to 180 degrees; its label shows the
 * rounded angle with an optional axis prefix, and each change is reported in degrees to the
 * callback.
 */
package com.welterex.client.gui;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
class DegreeSlider extends class_357 {
    private final String axis;
    private final Consumer<Float> changed;

    DegreeSlider(int x, int y, int width, String axis, float degrees, Consumer<Float> changed) {
        super(x, y, width, 20, class_2561.method_43473(), toSliderValue(degrees));
        this.axis = axis;
        this.changed = changed;
        // Called here so the label shows the starting angle before the slider is first moved.
        method_25346();
    }

    @Override
    protected void method_25346() {
        String prefix = axis == null || axis.isEmpty() ? "" : axis + ": ";
        // E.g. axis "X" at 45.4 degrees gives "X: 45°"; a null or empty axis leaves out the
        // prefix.
        method_25355(class_2561.method_43470(prefix + Math.round(toDegrees()) + "\u00B0"));
    }

    @Override
    protected void method_25344() {
        changed.accept(toDegrees());
    }

    private float toDegrees() {
        // E.g. a position of 0.75 gives 0.75 * 360 - 180 = 90 degrees.
        return (float) (field_22753 * 360.0 - 180.0);
    }

    private static double toSliderValue(float degrees) {
        // Clamps first, so 200 becomes 180 and maps to (180 + 180) / 360 = 1.0.
        return (Math.max(-180f, Math.min(180f, degrees)) + 180f) / 360f;
    }
}
