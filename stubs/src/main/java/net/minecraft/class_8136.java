// Stand-in for Minecraft's ArmorEntityModel (intermediary class_8136): the biped shape armor is drawn on.
package net.minecraft;

public class class_8136 extends class_572<class_10034> {
    public class_8136(class_630 root) {
        super(root);
    }
}
