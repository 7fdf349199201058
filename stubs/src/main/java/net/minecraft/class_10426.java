// Stand-in for Minecraft's ArmedEntityRenderState (intermediary class_10426): main arm, arm poses and the items in each hand.
package net.minecraft;

public class class_10426 extends class_10042 {
    public class_1306 field_55303 = class_1306.field_6183;
    public class_572.class_573 field_55304 = class_572.class_573.field_3409, field_55306 = class_572.class_573.field_3409;
    public String rightHandItem, leftHandItem;

    public static void method_65577(class_1309 entity, class_10426 state, ItemModelManager items) {
        state.field_55303 = entity.method_6068();
        class_1799 main = entity.method_5998(class_1268.field_5808), off = entity.method_5998(class_1268.field_5810);
        boolean right = state.field_55303 == class_1306.field_6183;
        // Keeps only each hand's item id, null when empty, where Minecraft fills an item render
        // state.
        state.rightHandItem = items.modelOf(right ? main : off);
        state.leftHandItem = items.modelOf(right ? off : main);
    }
}
