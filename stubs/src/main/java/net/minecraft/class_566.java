// Stand-in for Minecraft's EndermanEntityModel (intermediary class_566): a biped with long limbs.
package net.minecraft;

public class class_566<T extends class_10016> extends class_572<T> {
    public class_566(class_630 root) {
        super(root);
    }

    @Override
    public void method_17087(class_10034 state) {
        method_62085((class_10016) state);
    }

    public void method_62085(class_10016 state) {
        super.method_17087(state);
    }
}
