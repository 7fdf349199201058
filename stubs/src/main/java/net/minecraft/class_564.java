// Stand-in for Minecraft's DrownedEntityModel (intermediary class_564): posed as a zombie.
package net.minecraft;

public class class_564 extends class_623<class_10086> {
    public class_564(class_630 root) {
        super(root);
    }
}
