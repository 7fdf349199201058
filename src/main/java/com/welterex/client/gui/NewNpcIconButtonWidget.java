/*
 * A button without text that draws part of a texture at its position instead of the usual button
 * look. The region drawn moves down by field_22759 while method_49606 is true, so the texture
 * holds a second frame stacked below the first.
 */
package com.welterex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
class NewNpcIconButtonWidget extends class_4185 {
    private final class_2960 texture;
    private final int textureWidth;
    private final int textureHeight;

    NewNpcIconButtonWidget(int x, int y, int width, int height, class_2960 texture, int textureWidth,
                           int textureHeight, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43473(), onPress, field_40754);
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // E.g. with field_22759 at 20 the second frame starts at texture row 20, and the first
        // frame at row 0.
        int textureY = method_49606() ? field_22759 : 0;
        context.method_25290(class_1921::method_62277, texture, method_46426(), method_46427(),
                0.0F, textureY, field_22758, field_22759, textureWidth, textureHeight);
    }
}
