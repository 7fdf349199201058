// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): finds each entity's renderer and runs it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    private final class_5617.class_5618 context = new class_5617.class_5618();
    private final Map<class_1299<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends class_1297> void method_62424(E entity, double x, double y, double z, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Renderers are built lazily here from the registry, with an empty fallback; the game
        // builds them all on resource reload.
        EntityRenderer<E, ?> renderer = (EntityRenderer<E, ?>) renderers.computeIfAbsent(entity.getType(), type -> {
            class_5617<?> factory = EntityRendererRegistry.get(type);
            return factory != null ? factory.create(context) : new EntityRenderer<class_1297, class_10017>() {
                @Override
                public class_10017 method_55269() {
                    return new class_10017();
                }
            };
        });
        RenderLog.add(String.format("entity %s #%d at %.2f %.2f %.2f", entity.getType(), entity.method_5628(), x, y, z));
        matrices.method_22903();
        matrices.method_46416((float) x, (float) y, (float) z);
        renderer.render(entity, x * x + y * y + z * z, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
