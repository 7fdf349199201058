// Stand-in for Minecraft's CreeperEntityModel (intermediary class_562): head, body and four legs.
package net.minecraft;

public class class_562 extends class_583<class_10010> {
    private final class_630 head;

    public class_562(class_630 root) {
        super(root);
        head = root.method_32086("head");
    }

    @Override
    public void method_2819(class_10017 state) {
        method_62075((class_10010) state);
    }

    public void method_62075(class_10010 state) {
        super.method_2819(state);
        // Only the head turns; the game's model also swings legs.
        head.field_3675 = (float) Math.toRadians(state.field_53447);
        head.field_3654 = (float) Math.toRadians(state.field_53448);
    }
}
