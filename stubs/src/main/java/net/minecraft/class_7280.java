// Stand-in for Minecraft's WardenEntityModel (intermediary class_7280).
package net.minecraft;

public class class_7280 extends class_583<class_10081> {
    public final class_630 field_38316, field_38317, field_38320, field_38321, field_38322, field_38323;

    public class_7280(class_630 root) {
        super(root, class_1921::method_23578);
        field_38316 = part("body");
        field_38317 = part("head");
        field_38320 = part("left_leg");
        field_38321 = part("left_arm");
        field_38322 = part("right_arm");
        field_38323 = part("right_leg");
    }

    @Override
    public void method_2819(class_10017 state) {
        method_42580((class_10081) state);
    }

    public void method_42580(class_10081 state) {
        super.method_2819(state);
        // Only the head turns; the game also moves limbs, tendrils and keyframed animations.
        field_38317.field_3675 = (float) Math.toRadians(state.field_53447);
        field_38317.field_3654 = (float) Math.toRadians(state.field_53448);
    }
}
