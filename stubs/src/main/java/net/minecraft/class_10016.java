// Stand-in for Minecraft's EndermanEntityRenderState (intermediary class_10016): nothing beyond its parent is used.
package net.minecraft;

public class class_10016 extends class_10034 {
}
