/*
 * Draws a flat tab: the fill and text colour are chosen by selection first and hover second, a
 * one-pixel divider runs along the bottom and the left edge, and the label is drawn at the middle.
 * The selection supplier is read each frame, so switching tabs needs no widget update.
 */
package com.welterex.client.gui;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
class NewNpcTabButtonWidget extends class_4185 {
    private static final int FILL_SELECTED = 0xFF1C1F27;
    private static final int FILL_HOVER = 0xFF1A1D24;
    private static final int FILL_IDLE = 0xFF101218;
    private static final int DIVIDER = 0xFF3F4552;
    private final BooleanSupplier selected;

    NewNpcTabButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress,
                          BooleanSupplier selected) {
        super(x, y, width, height, message, onPress, field_40754);
        this.selected = selected;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean isSelected = selected.getAsBoolean();
        boolean hovered = method_49606();
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int h = method_25364();
        // Selection wins over hover, so a selected tab looks the same whether or not the mouse is
        // over it.
        int fill = isSelected ? FILL_SELECTED : hovered ? FILL_HOVER : FILL_IDLE;
        context.method_25294(x, y, x + w, y + h, fill);
        // The bottom divider covers the last pixel row, from y + h - 1 to y + h.
        context.method_25294(x, y + h - 1, x + w, y + h, DIVIDER);
        // The left divider is skipped at x = 0, so a tab at the screen's left edge gets no line
        // there.
        if (x > 0) {
            context.method_25294(x, y, x + 1, y + h, DIVIDER);
        }
        int textColor = isSelected ? 0xFFFFFFFF : hovered ? 0xFFE6E8EE : 0xFFA0A4AE;
        // The -3 moves the text up from the middle; e.g. with h = 20 the text is placed at y + 7.
        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                x + w / 2, y + h / 2 - 3, textColor);
    }
}
