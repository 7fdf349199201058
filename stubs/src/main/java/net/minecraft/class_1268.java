// Stand-in for Minecraft's Hand (intermediary class_1268): main hand, off hand.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
