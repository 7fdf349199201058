// Stand-in for Minecraft's CreeperEntityRenderState (intermediary class_10010): nothing beyond its parent is used.
package net.minecraft;

public class class_10010 extends class_10042 {
}
