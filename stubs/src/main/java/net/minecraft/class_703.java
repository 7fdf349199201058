// Stand-in for Minecraft's Particle (intermediary class_703): a particle of some type at a position, living a number of ticks.
package net.minecraft;

public class class_703 {
    public final class_2394 effect;
    public final double x, y, z;
    int age;

    public class_703(class_2394 effect, double x, double y, double z) {
        this.effect = effect;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
