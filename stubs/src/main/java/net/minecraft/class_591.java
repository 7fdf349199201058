// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): a biped with hat, jacket, sleeves and pants layers.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public final class_630 field_3484, field_3486, field_3482, field_3479, field_3483;

    /**
     * thinArms is ignored, and the cutout layer replaces the game's translucent one.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root, class_1921::method_23578);
        field_3484 = field_27433.method_32086("left_sleeve");
        field_3486 = field_3401.method_32086("right_sleeve");
        field_3482 = field_3397.method_32086("left_pants");
        field_3479 = field_3392.method_32086("right_pants");
        field_3483 = field_3391.method_32086("jacket");
    }

    @Override
    public void method_17087(class_10034 state) {
        method_62110((class_10055) state);
    }

    public void method_62110(class_10055 state) {
        super.method_17087(state);
        field_3394.field_3665 = state.field_53543;
        field_3483.field_3665 = state.field_53544;
        field_3484.field_3665 = state.field_53530;
        field_3486.field_3665 = state.field_53531;
        field_3482.field_3665 = state.field_53545;
        field_3479.field_3665 = state.field_53546;
    }
}
