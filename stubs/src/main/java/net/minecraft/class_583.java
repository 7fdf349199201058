// Stand-in for Minecraft's EntityModel (intermediary class_583): a model posed from a render state.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<S extends class_10017> extends class_3879 {
    protected class_583(class_630 root) {
        this(root, class_1921::method_23578);
    }

    protected class_583(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(root, layerFactory);
    }

    public void method_2819(class_10017 state) {
        method_63514();
    }
}
