// Stand-in for Minecraft's PlayerHeldItemFeatureRenderer (intermediary class_5697): draws (records) the item in each hand.
package net.minecraft;

public class class_5697<S extends class_10055, M extends class_591> extends FeatureRenderer<S, M> {
    public class_5697(class_922<?, S, M> context) {
        super(context);
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, S state) {
        if (state.rightHandItem != null) RenderLog.add("item " + state.rightHandItem + " in right_hand");
        if (state.leftHandItem != null) RenderLog.add("item " + state.leftHandItem + " in left_hand");
    }
}
