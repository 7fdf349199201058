// Stand-in for Minecraft's SkeletonEntityModel (intermediary class_606).
package net.minecraft;

public class class_606<S extends class_10066> extends class_572<S> {
    public class_606(class_630 root) {
        super(root);
    }

    @Override
    public void method_17087(class_10034 state) {
        method_19690((class_10066) state);
    }

    public void method_19690(class_10066 state) {
        // Adds no attacking arm pose, unlike the game.
        super.method_17087(state);
    }
}
