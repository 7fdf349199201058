// Stand-in for Minecraft's SpawnGroup (intermediary class_1311): the builder takes one; MISC is all the mod needs.
package net.minecraft;

public enum class_1311 {
    field_17715
}
