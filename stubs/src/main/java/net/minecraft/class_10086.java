// Stand-in for Minecraft's ZombieEntityRenderState (intermediary class_10086): nothing beyond its parent is used.
package net.minecraft;

public class class_10086 extends class_10034 {
}
