// Stand-in for Minecraft's WardenEntityRenderState (intermediary class_10081): nothing beyond its parent is used.
package net.minecraft;

public class class_10081 extends class_10042 {
}
