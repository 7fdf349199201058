// Stand-in for Minecraft's ElytraFeatureRenderer (intermediary class_979): draws elytra wings when an elytra is worn.
package net.minecraft;

public class class_979<S extends class_10034, M extends class_583<? super S>> extends FeatureRenderer<S, M> {
    private final class_583<S> wings;
    private final EquipmentRenderer equipment;

    public class_979(class_922<?, S, M> context, EntityModelLoader loader, EquipmentRenderer equipment) {
        super(context);
        this.wings = new class_583<>(loader.getModelPart(class_5602.ELYTRA)) {
        };
        this.equipment = equipment;
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, S state) {
        // Only the item whose id is elytra shows wings here, where the game draws wings for any
        // chest stack whose equipment asset has wing layers.
        if (!isElytra(state.field_53418)) return;
        wings.method_63514();
        class_630 left = wings.method_63512().method_32086("left_wing"), right = wings.method_63512().method_32086("right_wing");
        left.field_3654 = right.field_3654 = state.field_53415;
        left.field_3675 = state.field_53416;
        right.field_3675 = -state.field_53416;
        left.field_3674 = state.field_53417;
        right.field_3674 = -state.field_53417;
        equipment.render("wings", state.field_53418, wings, matrices, vertexConsumers, light);
    }

    static boolean isElytra(class_1799 stack) {
        return !stack.method_7960() && stack.getItem().getId().equals(class_2960.method_60656("elytra"));
    }
}
