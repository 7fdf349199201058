// Stand-in for Minecraft's ArmorFeatureRenderer (intermediary class_970): draws each worn equippable piece on an armor model posed like the body.
package net.minecraft;

public class class_970<S extends class_10034, M extends class_572<S>, A extends class_572<S>> extends FeatureRenderer<S, M> {
    private final A inner, outer;
    private final EquipmentRenderer equipment;

    public class_970(class_922<?, S, M> context, A inner, A outer, EquipmentRenderer equipment) {
        super(context);
        this.inner = inner;
        this.outer = outer;
        this.equipment = equipment;
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, S state) {
        draw("head", state.field_55309, outer, matrices, vertexConsumers, light, "head");
        draw("chest", state.field_53418, outer, matrices, vertexConsumers, light, "body", "right_arm", "left_arm");
        draw("legs", state.field_53419, inner, matrices, vertexConsumers, light, "body", "right_leg", "left_leg");
        draw("feet", state.field_53420, outer, matrices, vertexConsumers, light, "right_leg", "left_leg");
    }

    private void draw(String slot, class_1799 stack, A model, class_4587 matrices, class_4597 vertexConsumers, int light, String... parts) {
        // Only emptiness, one component and the elytra id are checked; the game also requires the
        // stack's own equipment slot to match the slot being drawn.
        if (stack.method_7960() || stack.method_57824(class_9334.field_54196) == null || class_979.isElytra(stack)) return;
        model.copyTransforms(context.field_4737);
        model.method_63512().children.forEach((name, part) -> part.field_3665 = java.util.List.of(parts).contains(name));
        equipment.render(slot, stack, model, matrices, vertexConsumers, light);
    }
}
