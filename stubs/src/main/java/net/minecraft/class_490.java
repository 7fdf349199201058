// Stand-in for Minecraft's InventoryScreen (intermediary class_490): only drawEntity, which hands the entity to the client's renderer
// (the recorded draw shows the rotation quaternion x y z w it was given).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_490 {
    private class_490() {
    }

    public static void method_48472(class_332 context, float x, float y, float size, Vector3f translation, Quaternionf rotation,
                                    Quaternionf cameraRotation, class_1309 entity) {
        context.record("entity", class_2561.method_43470(entity.getType() + " #" + entity.method_5628() + " size " + (int) size
                + String.format(java.util.Locale.ROOT, " rotation %.3f %.3f %.3f %.3f", rotation.x, rotation.y, rotation.z, rotation.w)), (int) x, (int) y, -1);
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 50.0F);
        matrices.method_22905(size, size, -size);
        matrices.method_46416(translation.x, translation.y, translation.z);
        matrices.method_22907(rotation);
        class_310.method_1551().entityRenderDispatcher.method_62424(entity, 0.0, 0.0, 0.0, 1.0F, matrices, context.vertexConsumers, 0xF000F0);
        matrices.method_22909();
    }
}
