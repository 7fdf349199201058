// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): which particle, by id.
package net.minecraft;

public record class_2394(class_2960 id) {
}
