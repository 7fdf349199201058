// Stand-in for Minecraft's Model (intermediary class_3879): a root part and the render layer for a texture.
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

public abstract class class_3879 {
    protected final class_630 root;
    private final Function<class_2960, class_1921> layerFactory;

    protected class_3879(class_630 root, Function<class_2960, class_1921> layerFactory) {
        this.root = root;
        this.layerFactory = layerFactory;
    }

    public final class_1921 getLayer(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    public class_630 method_63512() {
        return root;
    }

    public Optional<class_630> method_62104(String name) {
        return root.method_32088().filter(part -> part.name.equals(name)).findFirst();
    }

    protected class_630 part(String name) {
        return method_62104(name).orElseThrow();
    }

    public void method_63514() {
        root.method_32088().forEach(class_630::resetTransform);
    }

    // Records the model layer the root was baked from, the texture (and a non-default overlay), the scale of the current
    // matrix, then every part.
    public void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        if (root.layer != null) RenderLog.add("model " + root.layer);
        RenderLog.add("texture " + vertices.layer() + (overlay != class_4608.field_21444 ? " hurt" : ""));
        org.joml.Vector3f scale = matrices.peek().getScale(new org.joml.Vector3f());
        RenderLog.add(String.format("scale %.3f %.3f %.3f", scale.x, scale.y, scale.z));
        root.children.values().forEach(part -> part.render(""));
    }
}
