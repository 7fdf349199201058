// Stand-in for Minecraft's Camera (intermediary class_4184): where the frame is seen from (nothing of it is read here).
package net.minecraft;

public class class_4184 {
}
