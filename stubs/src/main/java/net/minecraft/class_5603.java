// Stand-in for Minecraft's ModelTransform (intermediary class_5603): a part's pivot and rotation (radians).
package net.minecraft;

public record class_5603(float pivotX, float pivotY, float pivotZ, float comp_3000, float comp_3001, float comp_3002) {
}
