package com.welterex.client.gui;

import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;

/**
 * Maps slider value 0..1 linearly to min..max, for example 0.5 of -16..16 to 0. The label shows the
 * axis and the value with the given number of decimals, for example "X: 12.50".
 */
@Environment(EnvType.CLIENT)
class RangeSlider extends class_357 {
    private final String axis;
    private final float min;
    private final float max;
    private final int decimals;
    private final Consumer<Float> changed;

    RangeSlider(int x, int y, int width, int height, String axis, float min, float max, float value, int decimals, Consumer<Float> changed) {
        // Out-of-range input is clamped first; an empty range starts at 0.
        super(x, y, width, height, class_2561.method_43473(), max > min ? (Math.max(min, Math.min(max, value)) - min) / (max - min) : 0.0);
        this.axis = axis;
        this.min = min;
        this.max = max;
        this.decimals = decimals;
        this.changed = changed;
        method_25346();
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(axis + ": " + String.format(Locale.ROOT, "%." + decimals + "f", value())));
    }

    @Override
    protected void method_25344() {
        changed.accept(value());
    }

    private float value() {
        return (float) (min + (max - min) * field_22753);
    }
}
