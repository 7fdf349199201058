// Stand-in for Minecraft's EquipmentRenderer: draws a worn item on a model, textured after the item.
package net.minecraft;

public class EquipmentRenderer {
    public void render(String slot, class_1799 stack, class_3879 model, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_2960 id = stack.getItem().getId();
        RenderLog.add("equipment " + slot + " " + id);
        class_2960 texture = class_2960.method_60655(id.namespace(), "textures/entity/equipment/" + id.method_12832() + ".png");
        model.method_60879(matrices, vertexConsumers.getBuffer(class_1921.method_23578(texture)), light, class_4608.field_21444);
    }
}
