// Stand-in for Minecraft's FeatureRenderer: an extra layer a living entity renderer draws after its model.
package net.minecraft;

public abstract class FeatureRenderer<S extends class_10042, M extends class_583<? super S>> {
    protected final class_922<?, S, M> context;

    protected FeatureRenderer(class_922<?, S, M> context) {
        this.context = context;
    }

    public abstract void render(class_4587 matrices, class_4597 vertexConsumers, int light, S state);
}
