// Stand-in for Minecraft's Camera (intermediary class_4184): where the frame is seen from.
package net.minecraft;

public class class_4184 {
    public double x, y, z;
}
