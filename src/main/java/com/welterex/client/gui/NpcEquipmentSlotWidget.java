/*
 * A slot button that shows an item stack on a framed background, with border and fill colours
 * chosen by selection first and hover second. An empty stack shows an optional 16 by 16 icon, or a
 * "+" marker when there is no icon. A tooltip for the stack appears at the mouse while a non-empty
 * slot is hovered.
 */
package com.welterex.client.gui;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
class NpcEquipmentSlotWidget extends class_4185 {
    private final class_1799 stack;
    private final BooleanSupplier selected;
    private final class_2960 emptyIcon;

    NpcEquipmentSlotWidget(int x, int y, int width, int height, class_1799 stack, class_4185.class_4241 onPress,
                           BooleanSupplier selected) {
        // Passes no empty icon, so an empty slot shows the "+" marker.
        this(x, y, width, height, stack, null, onPress, selected);
    }

    NpcEquipmentSlotWidget(int x, int y, int width, int height, class_1799 stack, class_2960 emptyIcon,
                           class_4185.class_4241 onPress, BooleanSupplier selected) {
        super(x, y, width, height, class_2561.method_43473(), onPress, field_40754);
        // A null stack is replaced by class_1799.field_8037, so rendering never has to check for
        // null.
        this.stack = stack == null ? class_1799.field_8037 : stack.method_7972();
        this.selected = selected;
        this.emptyIcon = emptyIcon;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean isSelected = selected.getAsBoolean();
        boolean hovered = method_49606();
        int border = isSelected ? 0xFF55FF55 : hovered ? 0xFF7A8190 : 0xFF3F4552;
        int fill = isSelected ? 0xFF1F2A20 : hovered ? 0xFF1E222C : 0xFF15171E;
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int h = method_25364();
        context.method_25294(x, y, x + w, y + h, border);
        // The fill is drawn one pixel inside the border colour, leaving a one-pixel frame.
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, fill);
        if (!this.stack.method_7960()) {
            // The item and its overlay are both drawn 2 pixels in from the top-left corner.
            context.method_51427(this.stack, x + 2, y + 2);
            context.method_51431(class_310.method_1551().field_1772, this.stack, x + 2, y + 2);
        } else if (this.emptyIcon != null) {
            // The icon is drawn at the same 2-pixel inset as an item, using the whole 16 by 16
            // texture.
            context.method_25290(class_1921::method_62277, this.emptyIcon, x + 2, y + 2, 0.0F, 0.0F, 16, 16, 16, 16);
        } else {
            // The marker is placed at x + w / 2 and y + 6; e.g. for a 20 by 20 slot that is x +
            // 10, y + 6.
            context.method_25300(class_310.method_1551().field_1772, "+", x + w / 2, y + 6, 0xFFB0B4BC);
        }
        // Empty slots get no tooltip even when hovered.
        if (hovered && !this.stack.method_7960()) {
            context.method_51446(class_310.method_1551().field_1772, this.stack, mouseX, mouseY);
        }
    }
}
