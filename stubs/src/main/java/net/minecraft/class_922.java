// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): poses its model from the state, draws it with the
// texture's layer, then its features, then the label.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends EntityRenderer<T, S> {
    public M field_4737;
    protected final ItemModelManager field_55298;
    private final List<FeatureRenderer<S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        this.field_4737 = model;
        this.field_55298 = context.itemModelManager;
    }

    protected final boolean method_4046(FeatureRenderer<S, M> feature) {
        return features.add(feature);
    }

    public abstract class_2960 method_3885(S state);

    protected void method_4042(S state, class_4587 matrices) {
    }

    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        // whiteOverlayProgress is ignored here; the game also packs it into the overlay, as for a
        // creeper's flash.
        return state.field_53460 ? class_4608.HURT : class_4608.field_21444;
    }

    @Override
    public void method_62355(T entity, S state, float tickDelta) {
        super.method_62355(entity, state, tickDelta);
        // Raw current angles with tickDelta unused; the game interpolates yaw and pitch between
        // ticks.
        state.field_53446 = entity.field_6283;
        state.field_53447 = entity.field_6241 - entity.field_6283;
        state.field_53448 = entity.method_36455();
        state.field_53464 = entity.method_5797();
    }

    @Override
    public void method_4054(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (!state.field_53333) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.field_53446));
            method_4042(state, matrices);
            matrices.method_22905(-1.0F, -1.0F, 1.0F);
            matrices.method_46416(0.0F, -1.501F, 0.0F);
            field_4737.method_2819(state);
            field_4737.method_60879(matrices, vertexConsumers.getBuffer(field_4737.getLayer(method_3885(state))), light, method_23622(state, 0.0F));
            for (FeatureRenderer<S, M> feature : features) feature.render(matrices, vertexConsumers, light, state);
            matrices.method_22909();
        }
        super.method_4054(state, matrices, vertexConsumers, light);
    }
}
