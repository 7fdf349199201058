// Stand-in for Minecraft's MobEntity (intermediary class_1308): any summoned mob; it wanders on the server.
package net.minecraft;

import java.util.Random;

public class class_1308 extends class_1309 {
    private final Random random = new Random();

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** On the server: a new heading every 40 ticks, walking 0.1 blocks a tick; then gravity and velocity. */
    @Override
    public void method_6007() {
        if (!method_37908().method_8608()) {
            if (field_6012 % 40 == 1) {
                float yaw = random.nextFloat() * 360;
                method_36456(yaw);
                field_6283 = field_6241 = yaw;
            }
            double rad = Math.toRadians(method_36454());
            method_18800(-Math.sin(rad) * 0.1, getVelocity().field_1351, Math.cos(rad) * 0.1);
        }
        super.method_6007();
    }
}
