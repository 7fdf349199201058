package com.welterex.client.gui;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;

/**
 * Slider value 0..1 is the scale itself and the label shows it as a percentage, for example 0.75 as
 * "75%". The NPC's scale never goes below 5%, so neither does the label.
 */
@Environment(EnvType.CLIENT)
class ScalePercentSlider extends class_357 {
    private final Consumer<Float> changed;

    ScalePercentSlider(int x, int y, int width, int height, float value, Consumer<Float> changed) {
        super(x, y, width, height, class_2561.method_43473(), Math.max(0.0F, Math.min(1.0F, value)));
        this.changed = changed;
        method_25346();
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(Math.max(5, Math.round(field_22753 * 100.0)) + "%"));
    }

    @Override
    protected void method_25344() {
        changed.accept((float) field_22753);
    }
}
