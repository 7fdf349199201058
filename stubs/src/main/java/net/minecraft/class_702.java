// Stand-in for Minecraft's ParticleManager (intermediary class_702): keeps the live particles; rendering records each one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_703 particle = new class_703(effect, x, y, z);
        method_3058(particle);
        return particle;
    }

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    // One client tick: particles live 20 ticks.
    public void tick() {
        particles.removeIf(particle -> ++particle.age >= 20);
    }

    public void method_3049(class_4184 camera, float tickDelta, class_4597.class_4598 vertexConsumers) {
        for (class_703 particle : particles) {
            RenderLog.add(String.format("particle %s at %.2f %.2f %.2f", particle.effect.id(), particle.x, particle.y, particle.z));
        }
    }
}
