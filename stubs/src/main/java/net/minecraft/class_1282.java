// Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage kind and the entity that caused it.
package net.minecraft;

public record class_1282(String name, class_1297 attacker) {
}
