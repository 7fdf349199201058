// Stand-in for Minecraft's ZombieEntityModel (intermediary class_623): a biped holding its arms forward.
package net.minecraft;

public class class_623<T extends class_10086> extends class_572<T> {
    public class_623(class_630 root) {
        super(root);
    }

    @Override
    public void method_17087(class_10034 state) {
        method_17791((class_10086) state);
    }

    public void method_17791(class_10086 state) {
        super.method_17087(state);
        field_3401.field_3654 = field_27433.field_3654 = -1.571F;
    }
}
