// Stand-in for Minecraft's QuadrupedEntityModel (intermediary class_597): head, body and four legs.
package net.minecraft;

public class class_597<T extends class_10042> extends class_583<T> {
    public final class_630 field_3535, field_3538, field_27476, field_27477, field_27478, field_27479;

    public class_597(class_630 root) {
        super(root);
        field_3535 = root.method_32086("head");
        field_3538 = root.method_32086("body");
        field_27476 = root.method_32086("right_hind_leg");
        field_27477 = root.method_32086("left_hind_leg");
        field_27478 = root.method_32086("right_front_leg");
        field_27479 = root.method_32086("left_front_leg");
    }

    @Override
    public void method_2819(class_10017 state) {
        method_62089((class_10042) state);
    }

    public void method_62089(class_10042 state) {
        super.method_2819(state);
        field_3535.field_3675 = (float) Math.toRadians(state.field_53447);
        field_3535.field_3654 = (float) Math.toRadians(state.field_53448);
        float swing = (float) Math.cos(state.field_53450 * 0.6662F) * 1.4F * state.field_53451;
        field_27476.field_3654 = field_27479.field_3654 = swing;
        field_27477.field_3654 = field_27478.field_3654 = -swing;
    }
}
