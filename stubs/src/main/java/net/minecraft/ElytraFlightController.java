// Stand-in for Minecraft's ElytraFlightController: the wing angles of a living entity's elytra (folded: it never flies here).
package net.minecraft;

public class ElytraFlightController {
    public ElytraFlightController(class_1309 entity) {
    }

    public float method_61404(float tickDelta) {
        return 0.2618F;
    }

    public float method_61405(float tickDelta) {
        return 0.0F;
    }

    public float method_61406(float tickDelta) {
        return -0.2618F;
    }
}
