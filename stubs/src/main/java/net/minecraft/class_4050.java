// Stand-in for Minecraft's EntityPose (intermediary class_4050): only the standing pose is used.
package net.minecraft;

public enum class_4050 {
    field_18076
}
