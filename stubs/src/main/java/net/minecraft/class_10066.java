// Stand-in for Minecraft's SkeletonEntityRenderState (intermediary class_10066): nothing beyond its parent is used.
package net.minecraft;

public class class_10066 extends class_10034 {
}
