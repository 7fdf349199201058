/*
 * A standard button that, while its supplier reports true, draws a translucent green inner colour
 * and a solid green border over its normal look. The supplier is read on every render, so
 * selection changes show without rebuilding the widget.
 */
package com.welterex.client.gui;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
class NewNpcButtonWidget extends class_4185 {
    private static final int SELECTED_BORDER = 0xFF55FF55;
    private static final int SELECTED_INNER = 0x5022DD22;
    private final BooleanSupplier selected;

    NewNpcButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        // Without a supplier the button is never drawn as selected.
        this(x, y, width, height, message, onPress, () -> false);
    }

    NewNpcButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress,
                       BooleanSupplier selected) {
        super(x, y, width, height, message, onPress, field_40754);
        this.selected = selected;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent's drawing comes first so the highlight sits on top of it.
        super.method_48579(context, mouseX, mouseY, delta);
        if (selected.getAsBoolean()) {
            int x = method_46426();
            int y = method_46427();
            int w = method_25368();
            int h = method_25364();
            // The inner colour is inset one pixel on each side, and the border is then drawn over
            // the full bounds.
            context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, SELECTED_INNER);
            context.method_49601(x, y, w, h, SELECTED_BORDER);
        }
    }
}
