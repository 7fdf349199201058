/*
 * Shows a left-side panel of five toggles bound to PreviewSettings (hiding mobs, dropped items,
 * item frames and particles, and freezing mobs) and a Back button that returns to the parent
 * screen. Each toggle reads its setting through a getter and writes the negation through a setter,
 * so the screen holds no copy of the values. Labels reflect the values as they were when the
 * buttons were built, while each button's selected supplier reads the live value. method_25394
 * draws the translucent panel, its white outline and the title, then the widgets.
 */
package com.welterex.client.gui;

import com.welterex.client.PreviewSettings;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PreviewSettingsScreen extends class_437 {
    private static final int PANEL_WIDTH = 268;
    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;

    private final class_437 parent;

    public PreviewSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.welterex.preview_settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Rows start at y 34 and step 24 pixels (18-pixel buttons plus a 6-pixel gap), placing the
        // toggles at 34, 58, 82, 106 and 130.
        int y = 34;
        this.addToggle(y, "screen.welterex.hide_mobs", PreviewSettings::hideMobs, PreviewSettings::setHideMobs);
        y += 24;
        this.addToggle(y, "screen.welterex.hide_dropped_items", PreviewSettings::hideDroppedItems, PreviewSettings::setHideDroppedItems);
        y += 24;
        this.addToggle(y, "screen.welterex.hide_item_frames", PreviewSettings::hideItemFrames, PreviewSettings::setHideItemFrames);
        y += 24;
        this.addToggle(y, "screen.welterex.hide_particles", PreviewSettings::hideParticles, PreviewSettings::setHideParticles);
        y += 24;
        this.addToggle(y, "screen.welterex.freeze_mobs", PreviewSettings::freezeMobs, PreviewSettings::setFreezeMobs);

        // Anchored 25 pixels above the bottom, so the Back button moves with the screen height
        // while the toggles keep fixed y positions.
        this.addButton(8, this.field_22790 - 25, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.back"), button -> this.method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, PANEL_WIDTH, this.field_22790, PANEL);
        context.method_49601(0, 0, PANEL_WIDTH, this.field_22790, 0xFFFFFFFF);
        context.method_27535(this.field_22793, this.field_22785, 8, 10, WHITE);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, closing has no effect.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private void addToggle(int y, String key, BooleanSupplier getter, Consumer<Boolean> setter) {
        // The label text is fixed from the getter when the button is made; a click writes the
        // opposite of the current value through the setter and then calls method_41843. Passing
        // the getter as the selected supplier lets the widget query the current setting.
        this.addButton(8, y, PANEL_WIDTH - 16, 18, toggleText(key, getter.getAsBoolean()), button -> {
            setter.accept(!getter.getAsBoolean());
            this.method_41843();
        }, getter);
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        // Buttons without a selected state get a supplier that constantly answers false.
        this.addButton(x, y, width, height, text, action, () -> false);
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action, BooleanSupplier selected) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, selected));
    }

    private static class_2561 toggleText(String key, boolean value) {
        // Builds the label by putting "[x] " (true) or "[ ] " (false) in front of the translated
        // text of key.
        return class_2561.method_43470((value ? "[x] " : "[ ] ") + class_2561.method_43471(key).getString());
    }
}
